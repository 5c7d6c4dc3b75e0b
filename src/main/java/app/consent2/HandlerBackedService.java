/*
 * Measurement component that builds a listener holder, a timer object with a TimerCallback and an
 * observer, each pointing back at this service. initHandler() initializes the component on first
 * call and creates a main-looper handler the first time it finds none.
 */
package app.consent2;

import android.os.Looper;
import android.os.SystemClock;

import app.session.TaggedHolder;

import com.google.android.gms.internal.ads.BG;
import com.google.android.gms.internal.ads.D2_2;

import handlers.LooperHandler;

public final class HandlerBackedService extends InitializableComponent {
    public final D2_2 clock;
    public final TaggedHolder listener;
    public final BG observer;
    public LooperHandler handler;
    public boolean active;

    public HandlerBackedService(MeasurementController measurementController) {
        super(measurementController);
        this.active = true;
        this.listener = new TaggedHolder(this);
        D2_2 timer = new D2_2();
        timer.m0 = this;
        MeasurementController measurementController2 = controller;
        timer.Z = new TimerCallback(timer, measurementController2);
        // getClass() throws a NullPointerException here if the controller has no clock source.
        measurementController2.clockSource.getClass();
        // X and Y start from the same elapsed-realtime reading.
        timer.Y = timer.X = SystemClock.elapsedRealtime();
        this.clock = timer;
        BG bg = new BG();
        bg.Y = this;
        this.observer = bg;
    }

    @Override
    public final boolean checkAlreadyInitialized() {
        // Always reports that the component is not yet initialized.
        return false;
    }

    // Creates the main-looper handler on first use.
    public final void initHandler() {
        // The component is initialized on the first call only, like the handler.
        if (!initialized) {
            initialize();
        }
        if (this.handler == null) {
            this.handler = new LooperHandler(Looper.getMainLooper(), 4);
        }
    }
}
