// Stand-in for Play services' GoogleApi: a client that runs calls and registers listeners, each with a
// task for its outcome.
package api;

import app.callbacks.ListenerRemovalRequest;

import builders.RegistrationBuilder;

import calls.RequestBuilder;

import tasks.TaskImpl;

public abstract class RepositoryHolder {
    /** Runs a call; kind 0 is a read. The task completes with the call's result. */
    public abstract TaskImpl execute(int kind, RequestBuilder call);

    /** Registers a listener; the task completes once it is registered. */
    public abstract TaskImpl register(RegistrationBuilder registration);

    /** Removes a registered listener; the task completes with whether one was removed. */
    public abstract TaskImpl unregister(ListenerRemovalRequest removal, int methodKey);
}
