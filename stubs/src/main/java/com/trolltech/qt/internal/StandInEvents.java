// Stand-in helper for Qt Jambi 4's event queue (no Qt class): one thread-safe queue of posted and timed Runnables.
package com.trolltech.qt.internal;

import java.util.ArrayList;
import java.util.List;

public final class StandInEvents {
    private static final class Item {
        final long due;
        final long seq;
        final Runnable job;

        Item(long due, long seq, Runnable job) {
            this.due = due;
            this.seq = seq;
            this.job = job;
        }
    }

    private static final List<Item> items = new ArrayList<Item>();
    private static long nextSeq;
    private static volatile Thread guiThread;

    private StandInEvents() {
    }

    /** The thread that runs posted events (the one that called QApplication.initialize). */
    public static void setGuiThread(Thread thread) {
        guiThread = thread;
    }

    public static void post(int delayMillis, Runnable job) {
        synchronized (items) {
            items.add(new Item(System.currentTimeMillis() + Math.max(0, delayMillis), nextSeq++, job));
        }
    }

    public static boolean hasDue() {
        long now = System.currentTimeMillis();
        synchronized (items) {
            for (Item i : items) {
                if (i.due <= now) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Milliseconds until the next event is due, Long.MAX_VALUE when none is queued. */
    public static long millisToNext() {
        long next = Long.MAX_VALUE;
        synchronized (items) {
            for (Item i : items) {
                next = Math.min(next, i.due);
            }
        }
        return next == Long.MAX_VALUE ? next : Math.max(0, next - System.currentTimeMillis());
    }

    /** Runs, in order, the events that are due and were queued before this call (on the GUI thread only). */
    public static void runDue() {
        Thread gui = guiThread;
        if (gui != null && gui != Thread.currentThread() && gui.isAlive()) {
            return;
        }
        long limit;
        synchronized (items) {
            limit = nextSeq;
        }
        while (true) {
            Item first = null;
            long now = System.currentTimeMillis();
            synchronized (items) {
                for (Item i : items) {
                    if (i.seq < limit && i.due <= now
                            && (first == null || i.due < first.due || (i.due == first.due && i.seq < first.seq))) {
                        first = i;
                    }
                }
                if (first == null) {
                    return;
                }
                items.remove(first);
            }
            first.job.run();
        }
    }
}
