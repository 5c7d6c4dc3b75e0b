// Stand-in for Play services measurement's "app went to the background" event (not served).
package app.consent2;

public class BackgroundTransition {
    public Owner owner;
    public long elapsedRealtime;
    public Long timestampMillis;

    public static class Owner {
        public Object service;
    }
}
