package orientation;

/**
 * Registration and removal both use this one instance held by MainRepository.
 */
public final class LocationListenerWrapper {
    public final MainRepository tracker;

    public LocationListenerWrapper(MainRepository mainRepository) {
        this.tracker = mainRepository;
    }
}
