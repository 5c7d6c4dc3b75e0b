// Stand-in for an unknown merged adapter that TaggedHolder kind 8 holds (below API 26); it only keeps its owner.
package adapters;

import app.session.TaggedHolder;

public class Adapter {
    public final TaggedHolder owner;

    public Adapter(TaggedHolder owner) {
        this.owner = owner;
    }
}
