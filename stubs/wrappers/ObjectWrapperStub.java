// Stand-in for Play services' ObjectWrapper / IObjectWrapper.Stub: wraps an object in a local binder;
// asInterface reads it back from a binder.
package wrappers;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public final class ObjectWrapperStub extends Binder implements ObjectWrapper {
    public final Object value;

    private ObjectWrapperStub(Object value) {
        this.value = value;
        attachInterface(this, DESCRIPTOR);
    }

    public static ObjectWrapper wrap(Object value) {
        return new ObjectWrapperStub(value);
    }

    /** The wrapped object, or null for null or a foreign wrapper. */
    public static Object unwrap(ObjectWrapper wrapper) {
        return wrapper instanceof ObjectWrapperStub ? ((ObjectWrapperStub) wrapper).value : null;
    }

    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // Null for remote binders; the real stub returns a proxy.
        return local instanceof ObjectWrapper ? (ObjectWrapper) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
