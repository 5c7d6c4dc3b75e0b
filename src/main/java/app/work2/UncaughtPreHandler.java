package app.work2;

import android.os.Build;

import coroutinecontext.ContextElementBase;
import coroutinecontext.ExceptionHandlerElement;

import coroutines.ExceptionHandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtPreHandler extends ContextElementBase implements ExceptionHandlerElement {
  // Holds this object until the reflective lookup has run, then the found Method or null.
  private volatile Object _preHandler = this;

  public UncaughtPreHandler() {
    super(ExceptionHandlerKey.INSTANCE);
  }

  // Passes the exception to the thread's pre-handler, looked up only on API levels 26 and 27.
  public final void dispatchUncaught(Throwable exception)
      throws IllegalAccessException, InvocationTargetException {
    // Only API levels 26 and 27 use the pre-handler; every other level returns before any
    // reflection runs.
    if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
      return;
    }
    Method method = null;
    Object cached = this._preHandler;
    // The field still holding this object means no lookup has run yet. After the first lookup it
    // keeps the Method or null, so a failed lookup is never retried.
    if (cached != this) {
      method = (Method) cached;
    } else {
      try {
        Method declaredMethod =
            Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
        // The method is invoked with a null receiver, so only a public static method is kept.
        method =
            (Modifier.isPublic(declaredMethod.getModifiers())
                    && Modifier.isStatic(declaredMethod.getModifiers()))
                ? declaredMethod
                : null;
      } catch (Throwable unused) {
        // The method is missing or not accessible; no pre-handler is used.
      }
      this._preHandler = method;
    }
    Object preHandler = method != null ? method.invoke(null, new Object[0]) : null;
    // A null result, or one that is not an UncaughtExceptionHandler, is skipped.
    Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
        preHandler instanceof Thread.UncaughtExceptionHandler
            ? (Thread.UncaughtExceptionHandler) preHandler
            : null;
    if (uncaughtExceptionHandler != null) {
      uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
    }
  }
}
