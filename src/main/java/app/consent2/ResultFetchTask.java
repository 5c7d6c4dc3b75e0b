/*
 * Fills a shared AtomicReference with a config lookup keyed by the current app id, then wakes a
 * thread waiting on that reference. Kind 0 reads getValue with valueFlag; any other kind reads
 * getSetting with settingFlag.
 */
package app.consent2;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultFetchTask
implements Runnable {
 public final MeasurementHost host;
 public final AtomicReference resultHolder;
 public final int kind;
 
 public ResultFetchTask(MeasurementHost measurementHost,AtomicReference resultHolder,int kind) {
  this.kind = kind;
  switch(kind) {
   case 1:
    this.resultHolder = resultHolder;
    measurementHost.getClass();
    this.host = measurementHost;
    return;
   default:
    this.resultHolder = resultHolder;
    measurementHost.getClass();
    this.host = measurementHost;
    return;
  }
 }

 public void run() {
  switch (kind) {
   case 0:
    // The monitor must be held for notify to be legal. Because notify is in finally, the waiter
    // wakes even when the lookup throws. notify wakes only one waiter, which must wait on this
    // same reference.
    synchronized(resultHolder) {
     try {
      MeasurementController controller = (MeasurementController) host.controller;
      resultHolder.set(controller.config.getValue(controller.getIdentity().getAppId(), AnalyticsConstants.valueFlag));
     } finally {
      resultHolder.notify();
     }
    }
    return;

   default:
    synchronized(resultHolder) {
     try {
      MeasurementController controller = (MeasurementController) host.controller;
      resultHolder.set(controller.config.getSetting(controller.getIdentity().getAppId(), AnalyticsConstants.settingFlag));
     } finally {
      resultHolder.notify();
     }
    }
    return;
  }
 }

}
