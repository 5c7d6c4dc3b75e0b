/*
 * Packs many unrelated deferred actions into one Runnable. Each constructor fixes a numeric kind
 * and a target object, and run switches on the kind, casts the target to the type that branch
 * expects and performs the action. The runner keeps no state beyond these two final fields, so one
 * instance can be reposted, as the scrolling branch does every frame and the scheduler branch does
 * after a failure. The serial-executor branch delegates to drainQueue, which shares the executor's
 * queue lock and worker state with anything else using that queue. The measurement branches set up
 * the upload controller, handle backgrounding and schedule uploads.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.IInterface;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import activity.AdListenerAdapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataAccess;

import app.ads.BannerBase;
import app.ads.BannerRequest;
import app.ads.BannerView;
import app.ads.RequestBuilder;
import app.adsizing.AdSizeHelper;
import app.backend.ExecutorBackend;
import app.common.MultiHolder;
import app.concurrent.ScheduledTask;
import app.concurrent.TaskGroup;
import app.concurrent.TaskScheduler;
import app.connection.ConnectionOutcome;

import app.consent2.AnalyticsConstants;
import app.consent2.AppMetadata;
import app.consent2.BackgroundTransition;
import app.consent2.ConfigDefaults;
import app.consent2.ConfigFlag;
import app.consent2.EventProcessor;
import app.consent2.EventStore;
import app.consent2.HandlerBackedService;
import app.consent2.LoggingComponent;
import app.consent2.LongPreference;
import app.consent2.MeasurementConfig;
import app.consent2.MeasurementController;
import app.consent2.MeasurementHost;
import app.consent2.MeasurementServiceConnection;
import app.consent2.MeasurementTask;
import app.consent2.MeasurementUtils;
import app.consent2.MeasurementWorker;
import app.consent2.NetworkReceiver;
import app.consent2.PreferenceStore;
import app.consent2.ServiceClientTask;
import app.consent2.SessionTimer;
import app.consent2.TaskExecutorComponent;
import app.consent2.UploadChannel;
import app.consent2.UploadController;
import app.consent2.UploadState;
import app.consent2.UploadTimer;
import app.consent2.UploadTrigger;

import app.executor.CancellableCallback;
import app.executor.SerialExecutor;
import app.fragment.DismissableDialog;
import app.fragment.PendingActionManager;
import app.fragment.PostponableFragment;
import app.future.FutureCompleter;
import app.gms.Require;
import app.hsdp.ConnectionCallbacks;
import app.hsdp.HsdpClient;
import app.hsdp.Overlay;
import app.hsdp.ServiceConnectionManager;
import kotlin.jvm.internal.Intrinsics;
import app.log.TaggedLogger;
import app.measurement.MeasurementHolder;
import app.startup.StartupSignal;
import app.state.StateHolder;
import app.util.Helpers;
import app.widget.ListAutoScroller;
import app.widget.RampedScroller;
import app.work.WorkItem;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestManagerAccess;
import com.google.android.gms.internal.ads.D2_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.dalrovex.digitalcompass.MainActivity;
import com.dalrovex.digitalcompass.Map;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class TaskRunner implements Runnable {
   /**
    * Selects the branch of run; it must match the runtime type of target, or the cast in that
    * branch throws ClassCastException.
    */
   public final int kind;
   /**
    * Cast afresh in each branch of run; in the kind 26 branch it is a MeasurementTask whose own
    * target is unwrapped a second time.
    */
   public final Object target;

   public TaskRunner(ApiConnection connection) {
      this.kind = 0;
      Objects.requireNonNull(connection);
      this.target = connection;
   }

   public TaskRunner(SignInCoordinator coordinator) {
      this.kind = 2;
      Objects.requireNonNull(coordinator);
      this.target = coordinator;
   }

   /**
    * The listener is only null-checked and is not kept; target holds the work item.
    */
   public TaskRunner(ActivityCancelListener listener, WorkItem item) {
      this.kind = 3;
      Objects.requireNonNull(listener);
      this.target = item;
   }

   /**
    * The only constructor that accepts any kind, so the caller must pair the kind with an object
    * of the type that branch casts to.
    */
   public TaskRunner(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The signal is not stored; run's kind 28 branch initializes this controller.
    */
   public TaskRunner(UploadController controller, StartupSignal signal) {
      this.kind = 28;
      Objects.requireNonNull(controller);
      this.target = controller;
   }

   public TaskRunner(MeasurementServiceConnection connection) {
      this.kind = 25;
      Objects.requireNonNull(connection);
      this.target = connection;
   }

   /**
    * The boolean is ignored and the trigger is not null-checked, so a null trigger fails only when
    * run reaches kind 24.
    */
   public TaskRunner(UploadTrigger trigger, boolean unused) {
      this.kind = 24;
      this.target = trigger;
   }

   // Runs queued tasks one after another until the queue is empty.
   public final void drainQueue() {
      // started records that this call has claimed the worker slot, so the state check and claim
      // happen once, on the first pass under the lock.
      boolean started = false;
      boolean interrupted = false;

      try {
         while (true) {
            ArrayDeque queue = ((SerialExecutor)this.target).queue;
            Runnable task;
            synchronized(queue) {
               if (!started) {
                  SerialExecutor executor = (SerialExecutor)this.target;
                  // State 4 marks a drain already in progress, so a second caller returns at once
                  // and never runs tasks in parallel with it.
                  if (executor.workerState == 4) {
                     return;
                  }

                  executor.workerRunCount++;
                  executor.workerState = 4;
                  started = true;
               }

               // Polling and releasing the claim (state 1) happen under the same lock, so an empty
               // check and the reset cannot interleave with another holder of that lock.
               task = (Runnable)((SerialExecutor)this.target).queue.poll();
               if (task == null) {
                  ((SerialExecutor)this.target).workerState = 1;
                  break;
               }
            }

            // Clears the thread's interrupt flag before each task so one task's interrupt does not
            // reach the next; the accumulated flag is restored in the finally block.
            interrupted |= Thread.interrupted();

            // The task runs outside the lock so other threads can enqueue meanwhile; a
            // RuntimeException is logged and draining continues, while an Error escapes to the
            // kind 13 branch.
            try {
               task.run();
            } catch (RuntimeException e) {
               TaggedLogger.error("SequentialExecutor", "Exception while executing runnable " + task, e);
            }
         }
      } finally {
         if (interrupted) {
            Thread.currentThread().interrupt();
         }

      }
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ((ApiConnection)this.target).handleConnection();
            break;
         case 2: {
            SignInCoordinator coordinator = (SignInCoordinator)this.target;
            ConnectionOutcome outcome = new ConnectionOutcome(4, null, null);
            coordinator.callback.onSignInFailed(outcome);
            break;
         }
         case 3:
            throw null;
         case 4: {
            TextInputLayout layout = (TextInputLayout)this.target;
            // performClick fires the end icon's click action, and jumpDrawablesToCurrentState then
            // finishes any drawable state transition at once instead of animating it.
            View endIcon = layout.o0.s0;
            endIcon.performClick();
            endIcon.jumpDrawablesToCurrentState();
            break;
         }
         case 5: {
            ListAutoScroller autoScroller = (ListAutoScroller)this.target;
            if (autoScroller.animating) {
               RampedScroller scroller;
               long elapsed;
               MotionEvent cancelEvent;
               View view;
               stopAnimating: {
                  scroller = autoScroller.scroller;
                  // The first frame after a start resets the timing: start and delta times become
                  // now, and a stopTime of -1 means no stop has been requested yet.
                  if (autoScroller.needsReset) {
                     autoScroller.needsReset = false;
                     long now = AnimationUtils.currentAnimationTimeMillis();
                     scroller.startTime = now;
                     scroller.stopTime = -1L;
                     scroller.deltaTime = now;
                     scroller.stopValue = 0.5F;
                  }

                  // Once a stop was requested and its ramp-down time has also passed, the labeled
                  // block is left and animating is cleared below.
                  if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.effectiveRampDown) {
                     break stopAnimating;
                  }

                  if (!autoScroller.shouldAnimate()) {
                     break stopAnimating;
                  }

                  view = autoScroller.target;
                  if (autoScroller.needsCancel) {
                     autoScroller.needsCancel = false;
                     long uptime = SystemClock.uptimeMillis();
                     // ACTION_CANCEL makes the view drop any touch gesture in progress before
                     // scrolling begins.
                     cancelEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                     view.onTouchEvent(cancelEvent);
                     cancelEvent.recycle();
                  }

                  // A deltaTime of 0 means the timing reset above never ran, so no elapsed time
                  // can be measured.
                  if (scroller.deltaTime == 0L) {
                     throw new RuntimeException("Cannot compute scroll delta before calling start()");
                  }

                  long now = AnimationUtils.currentAnimationTimeMillis();
                  float value = scroller.getValueAt(now);
                  elapsed = now - scroller.deltaTime;
                  scroller.deltaTime = now;
                  // The scale 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5; for v
                  // = 0.25 it is 1 - 0.25 = 0.75.
                  float scale = value * 4.0F + -4.0F * value * value;
                  // The scroll distance is elapsed ms × scale × velocity, truncated to int; 16 ms
                  // × 0.75 × 2 gives 24 pixels.
                  autoScroller.listView.scrollListBy((int)(elapsed * scale * scroller.targetVelocityY));
                  // Reposting this same runner on the next animation frame keeps the scroll going
                  // until a break out of stopAnimating.
                  view.postOnAnimation(this);
                  break;
               }

               // Reached only by breaking out of stopAnimating; without a repost, the frame loop
               // ends here.
               autoScroller.animating = false;
            }
            break;
         }
         case 6: {
            MultiHolder holder = (MultiHolder)this.target;
            View loadingView = (View)holder.third;
            if (loadingView != null) {
               Activity activity = (Activity)holder.first;
               // In picture-in-picture mode the loading view is removed instead of resized.
               if (activity.isInPictureInPictureMode()) {
                  holder.removeView();
               } else {
                  try {
                     WindowManager.LayoutParams params = (WindowManager.LayoutParams)loadingView.getLayoutParams();
                     if (params != null) {
                        // Height is the smaller of a dimension resource and 60% of the screen
                        // height; on a 2000 px tall screen the cap is 1200 px.
                        params.height = Math.min(activity.getResources().getDimensionPixelSize(2131100775), (int)(Helpers.screenHeightPx(activity) * 0.6F));
                        // On screens wider than 640 dp the panel is held to 640 dp; otherwise
                        // MATCH_PARENT fills the width.
                        if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                           params.width = Helpers.dpToPx(activity, 640);
                        } else {
                           params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        }

                        ((WindowManager)holder.second).updateViewLayout(loadingView, params);
                        Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                     }
                  } catch (RuntimeException e) {
                     // A failed window update is logged and swallowed, so the view keeps its
                     // previous size.
                     Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e);
                  }
               }
            }
            break;
         }
         case 7: {
            ConnectionCallbacks callbacks = (ConnectionCallbacks)this.target;
            ServiceConnectionManager manager = (ServiceConnectionManager)callbacks.manager;
            // Unlinking and notifying happen only while a service is still held, so a repeated
            // disconnect does not notify twice; bound is cleared either way.
            if (manager.service != null) {
               if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                  Log.i("ServiceConnMgrImpl", "unlinkToDeath");
               }

               IInterface service = manager.service;
               service.getClass();
               service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
               manager.service = null;
               Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
               manager.notifyDisconnected();
            }

            manager.bound = false;
            break;
         }
         case 8: {
            // Each overlay is dismissed with code 4 and removed through the iterator, which
            // empties the map without a ConcurrentModificationException.
            Iterator iterator = ((HsdpClient)this.target).overlays.values().iterator();

            while (iterator.hasNext()) {
               Overlay overlay = (Overlay)iterator.next();
               overlay.dismiss(4);
               iterator.remove();
            }

            Log.d("HsdpClientImpl", "HSDP overlays: empty");
            break;
         }
         case 9:
            ((StateHolder)this.target).moveToState(0);
            break;
         case 10: {
            MainActivity mainActivity = (MainActivity)this.target;
            BannerBase banner = new BannerView(mainActivity);
            SharedPreferences preferences = mainActivity.getSharedPreferences("ads_test", Context.MODE_PRIVATE);
            // The flag defaults to true, so the first run uses the first ad unit, and writing its
            // negation makes later runs alternate between the two.
            boolean useFirst = preferences.getBoolean("use_first_banner_ad", true);
            String adUnitId;
            if (useFirst) {
               adUnitId = "<BANNER_AD_UNIT_ID_1>";
            } else {
               adUnitId = "<BANNER_AD_UNIT_ID_2>";
            }

            // apply writes the flipped flag asynchronously; the banner is set up before the write
            // is known to be saved.
            preferences.edit().putBoolean("use_first_banner_ad", !useFirst).apply();
            banner.setAdUnitId(adUnitId);
            banner.setAdSize(AdSizeHelper.adaptiveSize(mainActivity));
            banner.setAdListener(new AdListenerAdapter(0, this));
            // Clearing the container first leaves only the newly created banner in it, since each
            // run creates a fresh banner view.
            mainActivity.viewBinding.adContainer.removeAllViews();
            mainActivity.viewBinding.adContainer.addView(banner);
            RequestBuilder builder = new RequestBuilder(2);
            banner.loadAd(new BannerRequest(builder));
            break;
         }
         case 11: {
            Map mapActivity = (Map)this.target;
            BannerBase banner = new BannerView(mapActivity);
            banner.setAdUnitId("<BANNER_AD_UNIT_ID_3>");
            banner.setAdSize(AdSizeHelper.adaptiveSize(mapActivity));
            // Unlike the kind 10 branch, this one always uses one ad unit and keeps no preference
            // state.
            banner.setAdListener(new AdListenerAdapter(1, this));
            ((FrameLayout)mapActivity.binding.adContainer).removeAllViews();
            ((FrameLayout)mapActivity.binding.adContainer).addView(banner);
            RequestBuilder builder = new RequestBuilder(2);
            banner.loadAd(new BannerRequest(builder));
            break;
         }
         case 12: {
            MultiHolder holder = (MultiHolder)this.target;
            // getAndSet(null) atomically claims the pending value, so only the caller that sees
            // non-null removes the callback, and removal happens at most once per pending value.
            if (((CancellableCallback)holder.third).pending.getAndSet(null) != null) {
               ((Handler)holder.first).removeCallbacks((CancellableCallback)holder.third);
            }
            break;
         }
         case 13:
            try {
               this.drainQueue();
            } catch (Error e) {
               // drainQueue returns early while state is 4, so without this reset an Error would
               // leave the executor marked busy and block every later drain.
               synchronized(((SerialExecutor)this.target).queue) {
                  ((SerialExecutor)this.target).workerState = 1;
               }
               throw e;
            }
            break;
         case 14:
            ((ListenableFuture)this.target).cancel(true);
            break;
         case 15: {
            FutureCompleter completer = (FutureCompleter)this.target;
            // Dropping both references lets the future and tag be collected even while the
            // completer stays reachable.
            completer.future = null;
            completer.tag = null;
            break;
         }
         case 16: {
            MultiHolder holder = (MultiHolder)this.target;
            // -1 means no last-used time was ever stored; it yields no expiry, so nothing is
            // cleared.
            long lastUsed = MultiHolder.appSetPreferences((Context)holder.first).getLong("app_set_id_last_used_time", -1L);
            long expiry;
            // The app set ID expires 390 days after it was last used.
            if (lastUsed != -1L) {
               expiry = lastUsed + 33696000000L;
            } else {
               expiry = -1L;
            }

            // For a last use at time t, the ID is cleared once the clock passes t + 33696000000
            // ms.
            if (expiry != -1L && System.currentTimeMillis() > expiry) {
               Context context = (Context)holder.first;
               String message;
               // commit writes synchronously and returns false on failure, which is only logged;
               // the second removal is tried whether or not the first succeeded.
               if (!MultiHolder.appSetPreferences(context).edit().remove("app_set_id").commit()) {
                  message = String.valueOf(context.getPackageName());
                  if (message.length() != 0) {
                     message = "Failed to clear app set ID generated for App ".concat(message);
                  } else {
                     message = new String("Failed to clear app set ID generated for App ");
                  }

                  Log.e("AppSet", message);
               }

               if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                  message = String.valueOf(context.getPackageName());
                  if (message.length() != 0) {
                     message = "Failed to clear app set ID last used time for App ".concat(message);
                  } else {
                     message = new String("Failed to clear app set ID last used time for App ");
                  }

                  Log.e("AppSet", message);
               }
            }
            break;
         }
         case 17:
            while (true) {
               // The next task is fetched under the scheduler's lock, but it runs outside that
               // lock; a null task ends the loop and this thread's work.
               TaskScheduler scheduler = (TaskScheduler)this.target;
               ScheduledTask task;
               synchronized(scheduler) {
                  task = scheduler.awaitNextTask();
               }

               if (task == null) {
                  return;
               }

               TaskGroup group = task.group;
               Intrinsics.checkNotNull(group);
               TaskScheduler owner = (TaskScheduler)this.target;
               // Timing is measured only when FINE logging is on; otherwise startNanos stays -1
               // and is never read.
               boolean loggable = TaskScheduler.logger.isLoggable(Level.FINE);
               long startNanos;
               if (loggable) {
                  ExecutorBackend backend = group.scheduler.backend;
                  startNanos = System.nanoTime();
                  Helpers.logTask(task, group, "starting");
               } else {
                  startNanos = -1L;
               }

               try {
                  TaskScheduler.runTask(owner, task);
               } catch (Throwable e) {
                  try {
                     ((ThreadPoolExecutor)owner.backend.executor).execute(this);
                     throw e;
                  } finally {
                     if (loggable) {
                        ExecutorBackend backend = group.scheduler.backend;
                        Helpers.logTask(task, group, "failed a run in ".concat(Helpers.formatDuration(System.nanoTime() - startNanos)));
                     }
                  }
               }

               if (loggable) {
                  ExecutorBackend backend = group.scheduler.backend;
                  Helpers.logTask(task, group, "finished run in ".concat(Helpers.formatDuration(System.nanoTime() - startNanos)));
               }
            }
         case 18: {
            LiveData liveData = (LiveData)this.target;
            Object pending;
            synchronized(LiveDataAccess.dataLock(liveData)) {
               // The pending value is taken and reset to NOT_SET under the data lock, so each
               // posted value is delivered once, and setValue runs outside the lock.
               pending = LiveDataAccess.pendingData(liveData);
               LiveDataAccess.setPendingData(liveData, LiveDataAccess.NOT_SET);
            }

            LiveDataAccess.setValue(liveData, pending);
            break;
         }
         case 19: {
            DismissableDialog dialogFragment = (DismissableDialog)this.target;
            // Passes the stored dialog to the dismiss listener; the dialog itself is not dismissed
            // here.
            dialogFragment.dismissListener.onDismiss(dialogFragment.dialog);
            break;
         }
         case 20: {
            PostponableFragment fragment = (PostponableFragment)this.target;
            if (fragment.animationInfo != null) {
               fragment.ensureAnimationInfo().getClass();
            }
            break;
         }
         case 21:
            ((PendingActionManager)this.target).executePendingActions(true);
            break;
         case 22: {
            RequestManager requestManager = (RequestManager)this.target;
            // Registers the request manager as a listener on its own lifecycle.
            RequestManagerAccess.lifecycle(requestManager).addListener(requestManager);
            break;
         }
         case 23: {
            EventStore store = (EventStore)this.target;

            try {
               SQLiteDatabase database = store.getDatabase();
               ContentValues values = new ContentValues();
               // A null where clause updates every row, so all raw events get elapsed_time 0.
               values.put("elapsed_time", 0L);
               database.update("raw_events", values, null, null);
            } catch (SQLiteException e) {
               LoggingComponent log = ((MeasurementController)store.host).log;
               MeasurementController.checkInitialized(log);
               log.error.logValue(e, "Failed to remove elapsed times from raw events table");
            }
            break;
         }
         case 24:
            ((UploadTrigger)this.target).controller.scheduleUploads();
            break;
         case 25: {
            TaskExecutorComponent client = ((MeasurementServiceConnection)this.target).client;
            // Reports a disconnect naming the measurement service component in the host's package
            // context.
            client.handleServiceDisconnected(new ComponentName(((MeasurementController)client.host).context, "com.google.android.gms.measurement.AppMeasurementService"));
            break;
         }
         case 26: {
            // The target is a MeasurementTask wrapping a MeasurementServiceConnection, so it is
            // unwrapped twice to reach the client.
            TaskExecutorComponent client = ((MeasurementServiceConnection)((MeasurementTask)this.target).target).client;
            MeasurementWorker worker = ((MeasurementController)client.host).worker;
            MeasurementController.checkInitialized(worker);
            // The client task is posted to the worker rather than run here, so it runs on the
            // worker thread.
            worker.post(new ServiceClientTask(client, 0));
            break;
         }
         case 27: {
            BackgroundTransition transition = (BackgroundTransition)this.target;
            HandlerBackedService service = (HandlerBackedService)transition.owner.service;
            service.checkOnWorkerThread();
            MeasurementController controller = service.host;
            LoggingComponent log = controller.log;
            MeasurementController.checkInitialized(log);
            log.info.logMessage("Application going to the background");
            PreferenceStore preferences = controller.preferences;
            MeasurementController.checkReady(preferences);
            // Sets the backgrounded preference before the session timer and uploads are handled.
            preferences.appBackgrounded.set(true);
            service.checkOnWorkerThread();
            service.active = true;
            MeasurementConfig config = controller.config;
            // Unless the session timer is disabled, the clock is updated with the transition's
            // elapsed time and its SessionTimer is cancelled.
            if (!config.isSessionTimerDisabled()) {
               long elapsed = transition.elapsedRealtime;
               D2_2 clock = service.clock;
               clock.c(elapsed, false, false);
               ((SessionTimer)clock.Z).cancel();
            }

            LoggingComponent backgroundLog = controller.log;
            MeasurementController.checkInitialized(backgroundLog);
            backgroundLog.debug.logValue(transition.timestampMillis, "Application backgrounded at: timestamp_millis");
            MeasurementHost frontend = controller.frontend;
            MeasurementController.checkRunning(frontend);
            frontend.checkOnWorkerThread();
            frontend.ensureInitialized();
            MeasurementController frontendController = (MeasurementController)frontend.host;
            TaskExecutorComponent client = frontendController.serviceClient();
            client.checkOnWorkerThread();
            client.ensureInitialized();
            sendMetadata: {
               // With a remote service, metadata is sent only when the reported version meets the
               // threshold in this check; with a local service it is always sent.
               if (client.isRemoteService()) {
                  MeasurementUtils utils = ((MeasurementController)client.host).utils;
                  MeasurementController.checkReady(utils);
                  if (utils.gmsVersion() < 242600) {
                     break sendMetadata;
                  }
               }

               TaskExecutorComponent connectedClient = frontendController.serviceClient();
               connectedClient.checkOnWorkerThread();
               connectedClient.ensureInitialized();
               AppMetadata metadata = connectedClient.buildAppMetadata(true);
               // The metadata task waits until the client is connected.
               connectedClient.runWhenConnected(new MeasurementTask(6, connectedClient, metadata));
            }

            if (config.isFlagEnabled(null, AnalyticsConstants.SGTM_BATCH_UPLOAD)) {
               MeasurementUtils utils = controller.utils;
               MeasurementController.checkReady(utils);
               Context context = controller.context;
               long latencyMillis;
               // When the package is the configured upload target, the minimum latency is 1000 ms;
               // otherwise it comes from the SGTM minimum-latency flag.
               if (utils.isUploadTarget(context.getPackageName(), config.uploadHost)) {
                  latencyMillis = 1000L;
               } else {
                  latencyMillis = config.getFlagLong(context.getPackageName(), AnalyticsConstants.SGTM_MIN_LATENCY);
               }

               MeasurementController.checkInitialized(backgroundLog);
               backgroundLog.verbose.logValue(latencyMillis, "[sgtm] Scheduling batch upload with minimum latency in millis");
               MeasurementController.checkPresent(controller.uploadScheduler);
               controller.uploadScheduler.scheduleBatchUpload(latencyMillis);
            }
            break;
         }
         case 28: {
            UploadController controller = (UploadController)this.target;
            // Every step must run on the worker thread. Components are built and initialized in a
            // fixed order, and each is stored on the controller right after its initialize call.
            controller.worker().checkOnWorkerThread();
            controller.networkReceiver = new NetworkReceiver(controller);
            EventStore store = new EventStore(controller);
            store.initialize();
            controller.store = store;
            MeasurementConfig config = controller.config();
            ConfigDefaults defaults = controller.configDefaults;
            Require.notNull(defaults);
            config.defaults = defaults;
            UploadState uploadState = new UploadState(controller);
            uploadState.initialize();
            controller.uploadState = uploadState;
            EventProcessor processor = new EventProcessor(controller);
            processor.initialize();
            controller.eventProcessor = processor;
            UploadChannel channel = new UploadChannel(controller, 1);
            channel.initialize();
            controller.uploadChannel = channel;
            UploadTimer timer = new UploadTimer(controller);
            timer.initialize();
            controller.uploadTimer = timer;
            controller.uploadTrigger = new UploadTrigger(controller);
            // A mismatch in component counts is only logged; setup still continues and the
            // controller is marked initialized.
            if (controller.expectedComponents != controller.initializedComponents) {
               LoggingComponent log = controller.log();
               log.error.logValues(controller.expectedComponents, controller.initializedComponents, "Not all upload components initialized");
            }

            controller.initialized.set(true);
            controller.log().verbose.logMessage("UploadController is now fully initialized");
            controller.worker().checkOnWorkerThread();
            EventStore preparedStore = controller.store;
            UploadController.checkStore(preparedStore);
            preparedStore.prepare();
            EventStore cleanupStore = controller.store;
            UploadController.checkStore(cleanupStore);
            cleanupStore.checkOnWorkerThread();
            cleanupStore.ensureInitialized();
            if (cleanupStore.databaseExists()) {
               ConfigFlag maxAge = AnalyticsConstants.TRIGGER_URI_MAX_AGE;
               // A max age of 0 turns off cleanup of stale trigger URIs.
               if (((Long)maxAge.get(null)).longValue() != 0L) {
                  SQLiteDatabase database = cleanupStore.getDatabase();
                  MeasurementController host = (MeasurementController)cleanupStore.host;
                  host.clock.getClass();
                  // abs() removes timestamps too far in the past or the future; with a max age of
                  // 86400000 and now N, a row is deleted when |timestamp - N| > 86400000.
                  int deleted = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                  if (deleted > 0) {
                     LoggingComponent log = host.log;
                     MeasurementController.checkInitialized(log);
                     log.verbose.logValue(deleted, "Deleted stale trigger uris. rowsDeleted");
                  }
               }
            }

            // A first-open time of 0 means none was recorded, so the current time is stored once
            // and never overwritten.
            if (controller.uploadState.firstOpenTime.get() == 0L) {
               LongPreference firstOpenTime = controller.uploadState.firstOpenTime;
               controller.clock().getClass();
               firstOpenTime.set(System.currentTimeMillis());
            }

            // Uploads are scheduled only after the store is prepared and cleaned.
            controller.scheduleUploads();
            break;
         }
         default: {
            // Every kind not matched above lands here, so its target must be a MeasurementHolder.
            MeasurementController controller = (MeasurementController)((MeasurementHolder)this.target).controller;
            MeasurementController.checkPresent(controller.uploadScheduler);
            // The batch upload is scheduled with the delay read from the upload-delay flag.
            controller.uploadScheduler.scheduleBatchUpload((Long)AnalyticsConstants.UPLOAD_DELAY.get(null));
            break;
         }
      }

   }
}
