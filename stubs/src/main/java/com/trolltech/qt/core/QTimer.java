// Stand-in for Qt Jambi 4's QTimer (no registry serves Qt Jambi): emits timeout from the shared event queue.
package com.trolltech.qt.core;

import com.trolltech.qt.internal.StandInEvents;

public class QTimer extends QObject {
    public final Signal0 timeout = new Signal0();
    private boolean singleShot;
    private int interval;
    private volatile int generation;
    private volatile boolean active;

    public QTimer() {
    }

    public void start(int msec) {
        interval = msec;
        start();
    }

    public void start() {
        final int run = ++generation;
        active = true;
        schedule(run);
    }

    private void schedule(final int run) {
        StandInEvents.post(interval, new Runnable() {
            public void run() {
                if (!active || generation != run) {
                    return;
                }
                if (singleShot) {
                    active = false;
                } else {
                    schedule(run);
                }
                timeout.emit();
            }
        });
    }

    public void stop() {
        active = false;
        generation++;
    }

    public boolean isActive() {
        return active;
    }

    public void setSingleShot(boolean singleShot) {
        this.singleShot = singleShot;
    }

    public static void singleShot(int msec, QObject receiver, String slot) {
        QTimer timer = new QTimer();
        timer.setSingleShot(true);
        timer.timeout.connect(receiver, slot);
        timer.start(msec);
    }
}
