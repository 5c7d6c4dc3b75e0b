// Stand-in for a CameraX cancelable (not served): run() cancels it.
package operations;

public interface Cancelable extends Runnable {
}
