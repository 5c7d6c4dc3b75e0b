/*
 * Packs eighteen one-argument callback bodies into a single class. The constructor stores a kind
 * number with a target and an argument, and invoke casts those two fields and the incoming value
 * to whatever types that kind needs. Kinds 4 to 12 each run one database write on the passed
 * connection. Kinds 13, 14 and 16 forward a completion or failure to waiting results. The rest
 * remove a callback, unlock, merge camera settings, relay an event or drop a registration. No
 * state is kept between calls beyond the stored fields.
 */
package app.work2;

import camera.CameraUseCase;

import cameraconfig.CameraInfoSource;
import cameraconfig.UseCaseSettings;

import channels.ProducerChannel;
import channels.SendTarget;

import checks.NullChecks;

import com.google.android.gms.internal.play_billing.T_2;

import configpair.ConfigPair;

import coroutines.CancellableJob;
import coroutines.CompletableResult;
import coroutines.DeferredResult;
import coroutines.JobCore;
import coroutines.ParentJob;

import format.FormatHelper;

import functions.UnaryFunction;

import futures.FutureCompleter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlinbase.UnitValue;

import runtime.FrameClock;
import runtime.StateHolder;

import sqlite.DbConnection;
import sqlite.DbStatement;

import sync.LockOwner;
import sync.MutexLock;

import tracking.TrackedGroup;
import tracking.TrackedMember;

import updates.UpdateEvent;

import work.WorkData;
import work.WorkState;
import work.WorkTypeConverters;

import workmodel.DependencyRecord;
import workmodel.DependencyStore;
import workmodel.PreferenceRecord;
import workmodel.PreferenceStore;
import workmodel.SystemIdRecord;
import workmodel.SystemIdStore;
import workmodel.WorkNameRecord;
import workmodel.WorkNameStore;
import workmodel.WorkProgressRecord;
import workmodel.WorkProgressStore;
import workmodel.WorkSpecRecord;
import workmodel.WorkSpecStore;
import workmodel.WorkTagRecord;
import workmodel.WorkTagStore;

/** One-argument callback whose body is chosen by {@code kind}. */
public final class SwitchFunction1 implements UnaryFunction {
  /**
   * Selects the body in invoke: values 0 to 16 pick a numbered case, and any other value runs the
   * default body.
   */
  public final int kind;
  /**
   * Target and argument are untyped so every kind can share this class, so a mismatch between kind
   * and the stored objects shows up only as a ClassCastException when invoke runs.
   */
  public final Object target;
  public final Object argument;

  public SwitchFunction1(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final Object invoke(Object v) {
    switch (this.kind) {
      case 0:
        {
          Throwable it = (Throwable) v;
          ((HandlerDispatcher) this.target).handler.removeCallbacks((T_2) this.argument);
          return UnitValue.INSTANCE;
        }
      case 1:
        {
          Throwable it = (Throwable) v;
          // Null check on the owner.
          ((LockOwner) this.argument).getClass();
          ((MutexLock) this.target).unlock(null);
          return UnitValue.INSTANCE;
        }
      case 2:
        {
          CameraUseCase it = (CameraUseCase) v;
          NullChecks.checkParameter(it, "it");
          HashMap configsByUseCase = (HashMap) this.target;
          // A use case with no entry in the map throws IllegalArgumentException instead of merging
          // missing settings.
          Object obj = configsByUseCase.get(it);
          if (obj == null) {
            throw new IllegalArgumentException("Required value was null.");
          }
          ConfigPair pair = (ConfigPair) obj;
          UseCaseSettings fromResources = pair.first;
          UseCaseSettings fromAttrs = pair.second;
          // The pair supplies two settings sets, which the use case merges against the camera info
          // held in argument; a null merge result is rejected by the check below.
          UseCaseSettings mergeConfigs =
              it.mergeConfigs((CameraInfoSource) this.argument, fromResources, fromAttrs);
          NullChecks.checkExpression(mergeConfigs, "mergeConfigs(...)");
          return mergeConfigs;
        }
      case 3:
        {
          UpdateEvent event = (UpdateEvent) v;
          ((ParentJob) this.target).cancel(null);
          ((ProducerChannel) ((SendTarget) this.argument)).trySend(event);
          return UnitValue.INSTANCE;
        }
      case 4:
        {
          // Kinds 4 to 8, 11 and 12 share one shape: check the connection, then hand the record in
          // argument to the store's inserter on that same connection.
          DbConnection _connection = (DbConnection) v;
          NullChecks.checkParameter(_connection, "_connection");
          ((DependencyStore) this.target)
              .dependencyInserter.insert(_connection, (DependencyRecord) this.argument);
          return UnitValue.INSTANCE;
        }
      case 5:
        {
          DbConnection _connection2 = (DbConnection) v;
          NullChecks.checkParameter(_connection2, "_connection");
          ((PreferenceStore) this.target)
              .preferenceInserter.insert(_connection2, (PreferenceRecord) this.argument);
          return UnitValue.INSTANCE;
        }
      case 6:
        {
          DbConnection _connection3 = (DbConnection) v;
          NullChecks.checkParameter(_connection3, "_connection");
          ((SystemIdStore) this.target)
              .systemIdInserter.insert(_connection3, (SystemIdRecord) this.argument);
          return UnitValue.INSTANCE;
        }
      case 7:
        {
          DbConnection _connection4 = (DbConnection) v;
          NullChecks.checkParameter(_connection4, "_connection");
          ((WorkNameStore) this.target)
              .workNameInserter.insert(_connection4, (WorkNameRecord) this.argument);
          return UnitValue.INSTANCE;
        }
      case 8:
        {
          DbConnection _connection5 = (DbConnection) v;
          NullChecks.checkParameter(_connection5, "_connection");
          ((WorkProgressStore) this.target)
              .progressInserter.insert(_connection5, (WorkProgressRecord) this.argument);
          return UnitValue.INSTANCE;
        }
      case 9:
        {
          WorkState state = (WorkState) this.target;
          String workSpecId = (String) this.argument;
          DbConnection connection = (DbConnection) v;
          NullChecks.checkParameter(connection, "_connection");
          // The new state is bound as its integer form from WorkTypeConverters, and the id is
          // bound as text.
          DbStatement statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?");
          int changedRows;
          try {
            statement.bindLong(1, WorkTypeConverters.stateToInt(state));
            statement.bindText(2, workSpecId);
            statement.step();
            // The int stored here becomes this kind's result, boxed as an Integer; the finally
            // closes the statement even if binding or stepping throws.
            changedRows = com.bumptech.glide.c_2.h(connection);
          } finally {
            statement.close();
          }
          return changedRows;
        }
      case 10:
        {
          WorkData data = (WorkData) this.target;
          String workSpecId2 = (String) this.argument;
          DbConnection connection2 = (DbConnection) v;
          NullChecks.checkParameter(connection2, "_connection");
          // The output data is serialized to bytes and bound as a blob. The statement is closed
          // both on the normal path and in the catch, which rethrows the original error.
          DbStatement statement2 = connection2.prepare("UPDATE workspec SET output=? WHERE id=?");
          try {
            // Touches WorkData.EMPTY so the class is initialized before serializing.
            WorkData empty = WorkData.EMPTY;
            byte[] bytes = FormatHelper.toByteArray(data);
            statement2.bindBlob(1, bytes);
            statement2.bindText(2, workSpecId2);
            statement2.step();
            statement2.close();
            return UnitValue.INSTANCE;
          } catch (Throwable error) {
            statement2.close();
            throw error;
          }
        }
      case 11:
        {
          DbConnection _connection6 = (DbConnection) v;
          NullChecks.checkParameter(_connection6, "_connection");
          ((WorkSpecStore) this.target)
              .workSpecInserter.insert(_connection6, (WorkSpecRecord) this.argument);
          return UnitValue.INSTANCE;
        }
      case 12:
        {
          DbConnection _connection7 = (DbConnection) v;
          NullChecks.checkParameter(_connection7, "_connection");
          ((WorkTagStore) this.target)
              .workTagInserter.insert(_connection7, (WorkTagRecord) this.argument);
          return UnitValue.INSTANCE;
        }
      case 13:
        {
          Throwable error = (Throwable) v;
          DeferredResult source = (DeferredResult) this.target;
          NullChecks.checkParameter(source, "<this>");
          CompletableResult destination = (CompletableResult) this.argument;
          NullChecks.checkParameter(destination, "destination");
          // Mirrors the source's outcome into destination. A CancellationException cancels it, any
          // other throwable completes it exceptionally, and a null error completes it with the
          // source's completed value.
          if (error != null) {
            if (error instanceof CancellationException) {
              ((CancellableJob) destination).cancel((CancellationException) error);
            } else {
              ((JobCore) destination).completeExceptionally(error);
            }
          } else {
            ((JobCore) destination).complete(source.getCompleted());
          }
          return UnitValue.INSTANCE;
        }
      case 14:
        {
          Throwable error = (Throwable) v;
          FutureCompleter deferred = (FutureCompleter) this.target;
          // Same three-way split as kind 13, but on success the value is read from the job in
          // argument and written into the future completer.
          if (error != null) {
            if (error instanceof CancellationException) {
              deferred.setCancelled();
            } else {
              deferred.setException(error);
            }
          } else {
            deferred.set(((JobCore) this.argument).completedValue());
          }
          return UnitValue.INSTANCE;
        }
      case 15:
        {
          Throwable error = (Throwable) v;
          ((TrackedGroup) this.target).members.remove((TrackedMember) this.argument);
          return UnitValue.INSTANCE;
        }
      case 16:
        {
          List list = (List) this.target;
          FrameClock frameClock = (FrameClock) this.argument;
          Throwable error = (Throwable) v;
          // Every awaiter in the list gets the same outcome, either the error or Unit. For
          // example, three awaiters and a null error mean three complete calls with Unit.
          if (error != null) {
            Iterator failedIterator = list.iterator();
            while (failedIterator.hasNext()) {
              ((JobCore) (CompletableResult) failedIterator.next()).completeExceptionally(error);
            }
          } else {
            Iterator doneIterator = list.iterator();
            while (doneIterator.hasNext()) {
              ((JobCore) (CompletableResult) doneIterator.next()).complete(UnitValue.INSTANCE);
            }
          }
          // The clock's awaiters are changed while holding its lock, and only after every entry in
          // the list has been completed.
          synchronized (frameClock.lock) {
            frameClock.awaiters.removeAll(list);
          }
          return UnitValue.INSTANCE;
        }
      default:
        {
          // Any kind outside 0 to 16 lands here, removing the job in argument from the state
          // holder's awaiting jobs under its state lock.
          StateHolder stateHolder = (StateHolder) this.target;
          CancellableJob job = (CancellableJob) this.argument;
          Throwable error = (Throwable) v;
          synchronized (stateHolder.stateLock) {
            stateHolder.awaitingJobs.remove(job);
          }
          return UnitValue.INSTANCE;
        }
    }
  }
}
