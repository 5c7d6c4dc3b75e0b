/*
 * Walks the keys of a MonetaryValue's bundle, returning each as a String, and refuses removal so
 * iterating cannot change the bundle.
 */
package app.consent2;

import java.util.Iterator;

public final class BundleKeyIterator implements Iterator {
    public final Iterator keys;

    public BundleKeyIterator(MonetaryValue monetaryValue) {
        this.keys = monetaryValue.bundle.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.keys.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
