// Stand-in for an unknown merged adapter that TaggedHolder kind 8 holds (API 26 and up); it only keeps its owner.
package adapters;

import app.session.TaggedHolder;

public class CallbackAdapter {
    public final TaggedHolder owner;

    public CallbackAdapter(TaggedHolder owner) {
        this.owner = owner;
    }
}
