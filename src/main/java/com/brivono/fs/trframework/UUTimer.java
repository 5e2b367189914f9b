package com.brivono.fs.trframework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Named timers on the main looper. Starting a timer replaces a running timer with the same id.
 */
class UUTimer {

    interface TimerDelegate {
        void onTimer(UUTimer timer, Object userInfo);
    }

    /**
     * Holds at most one running timer per id. Its lock also guards the lazily created shared
     * handler.
     */
    private static final HashMap<String, UUTimer> activeTimers = new HashMap<>();
    private static Handler handler;

    private final String id;
    private final long interval;
    private final boolean repeat;
    private final Object userInfo;
    private final TimerDelegate delegate;
    private final Runnable tick = this::fire;

    UUTimer(String id, long interval, boolean repeat, Object userInfo, TimerDelegate delegate) {
        this.id = id;
        this.interval = interval;
        this.repeat = repeat;
        this.userInfo = userInfo;
        this.delegate = delegate;
    }

    /**
     * Starts the timer.
     */
    void start() {
        synchronized (activeTimers) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The put both registers this timer and returns the one it replaces. Cancelling the
            // old callback stops it from firing after being replaced.
            UUTimer previous = activeTimers.put(id, this);
            if (previous != null) {
                handler.removeCallbacks(previous.tick);
            }
            handler.postDelayed(tick, interval);
        }
    }

    /**
     * Cancels the timer with this id, if one is running.
     */
    static void cancelActiveTimer(String id) {
        synchronized (activeTimers) {
            UUTimer timer = activeTimers.remove(id);
            if (timer != null) {
                // The handler is non-null here, because an entry in the map means start() already
                // created it.
                handler.removeCallbacks(timer.tick);
            }
        }
    }

    /**
     * Starts a one-shot timer.
     */
    static void startTimer(String id, long delay, Object userInfo, TimerDelegate delegate) {
        new UUTimer(id, delay, false, userInfo, delegate).start();
    }

    private void fire() {
        synchronized (activeTimers) {
            // Drops a tick from a timer that was cancelled or replaced by a timer with the same
            // id.
            if (activeTimers.get(id) != this) {
                return;
            }
            if (repeat) {
                // A repeating timer is re-posted before the delegate runs, so it stays registered
                // until it is cancelled.
                handler.postDelayed(tick, interval);
            } else {
                activeTimers.remove(id);
            }
        }
        // Called after the lock is released, so other threads that start or cancel timers are not
        // blocked while the delegate runs.
        delegate.onTimer(this, userInfo);
    }
}
