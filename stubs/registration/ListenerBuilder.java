// Stand-in for the fused location client's listener registration (the remove half of the
// registration): the client, the listener holder and their flags.
package registration;

import api.RepositoryHolder;

import listeners.ListenerHandle;

import options.Priority;

public final class ListenerBuilder {
    public RepositoryHolder client;
    public boolean enabled;
    public ListenerHandle holder;
    public Priority priority;
}
