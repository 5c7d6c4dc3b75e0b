/*
 * Runs on the main looper whichever thread builds it, and turns every message, whatever it holds,
 * into one onHandleMessage call, so the listener must be non-null.
 */
package com.dalrovex.digitalcompass.Function;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HandlerHelper extends Handler {

    public interface HandlerListener {
        void onHandleMessage();
    }

    private HandlerListener listener;

    public HandlerHelper(HandlerListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        listener.onHandleMessage();
    }



}
