// Stand-in for the Mobile Ads SDK's background initialisation task (minified name).
package l3;

public final class H0_2 implements Runnable {
    private final I0_2 manager;

    public H0_2(I0_2 manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.c();
    }
}
