package activity;

/**
 * Listener queued with the ads initialisation to get the load status. Nothing is done with the
 * status.
 */
public final class InitListener {
}
