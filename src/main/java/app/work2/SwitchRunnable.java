/*
 * Bundles two disposal actions chosen by kind. Kind 0 removes a pending resume task from a
 * dispatcher's handler, and any other kind detaches a file-change listener from the shared
 * observer for its path.
 */
package app.work2;

import coroutines.Disposable;
import coroutines.ResumeTask;

import filewatch.FileChangeListener;
import filewatch.SharedFileObserver;

import java.util.LinkedHashMap;

/** Disposal action whose body is chosen by {@code kind}. */
public final class SwitchRunnable implements Disposable {
  /**
   * Value 0 selects the handler removal; every other value selects the listener removal, which
   * expects target to be the path string.
   */
  public final int kind;
  public final Object target;
  public final Object argument;

  public SwitchRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void dispose() {
    int currentKind = this.kind;
    Object argumentValue = this.argument;
    Object targetValue = this.target;
    switch (currentKind) {
      case 0:
        ((HandlerDispatcher) targetValue).handler.removeCallbacks((ResumeTask) argumentValue);
        return;
      default:
        String path = (String) targetValue;
        FileChangeListener listener = (FileChangeListener) argumentValue;
        // The static lock guards the shared path-to-observer map, so lookup, listener removal and
        // stopping happen as one step; a path with no observer does nothing.
        synchronized (SharedFileObserver.lock) {
          LinkedHashMap observersByPath = SharedFileObserver.observersByPath;
          SharedFileObserver observer = (SharedFileObserver) observersByPath.get(path);
          if (observer != null) {
            observer.listeners.remove(listener);
            // The last listener is gone, so the observer is dropped and stopped.
            if (observer.listeners.isEmpty()) {
              observersByPath.remove(path);
              observer.stopWatching();
            }
          }
        }
        return;
    }
  }
}
