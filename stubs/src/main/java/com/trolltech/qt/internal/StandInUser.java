// Stand-in helper for Qt Jambi 4 (no Qt class): the user on standard input and output, shared by all loops and dialogs.
package com.trolltech.qt.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class StandInUser {
    private static final Object END = new Object();
    private static InputStream source;
    private static BlockingDeque<Object> lines;

    private StandInUser() {
    }

    /** One reader per System.in: a new stream set with System.setIn gets a new reader. */
    private static synchronized BlockingDeque<Object> lines() {
        if (lines == null || source != System.in) {
            source = System.in;
            final InputStream in = source;
            final BlockingDeque<Object> queue = new LinkedBlockingDeque<Object>();
            lines = queue;
            Thread reader = new Thread(new Runnable() {
                public void run() {
                    try {
                        BufferedReader r = new BufferedReader(new InputStreamReader(in));
                        for (String line = r.readLine(); line != null; line = r.readLine()) {
                            queue.add(line);
                        }
                    } catch (IOException e) {
                        // end of input
                    }
                    queue.add(END);
                }
            }, "stand-in stdin");
            reader.setDaemon(true);
            reader.start();
        }
        return lines;
    }

    /** The next line of standard input, null at its end; posted events and due timers run while it waits. */
    public static String readLine() {
        return readLine(null);
    }

    /** As readLine(), but also returns null as soon as stop says so (checked after events ran). */
    public static String readLine(BooleanSupplier stop) {
        BlockingDeque<Object> queue = lines();
        while (true) {
            StandInEvents.runDue();
            if (stop != null && stop.getAsBoolean()) {
                return null;
            }
            Object line;
            try {
                line = queue.poll(Math.max(1, Math.min(50, StandInEvents.millisToNext())), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
            if (line == END) {
                queue.addFirst(END);
                StandInEvents.runDue();
                return null;
            }
            if (line != null) {
                return (String) line;
            }
        }
    }

    /** A label (button or action text) matches a typed line ignoring '&', '<', '>', case and outer spaces. */
    public static boolean matches(String label, String line) {
        if (label == null || line == null) {
            return false;
        }
        return clean(label).equalsIgnoreCase(clean(line));
    }

    private static String clean(String s) {
        return s.replace("&", "").replace("<", "").replace(">", "").trim();
    }

    public static void print(String text) {
        System.out.println(text);
    }
}
