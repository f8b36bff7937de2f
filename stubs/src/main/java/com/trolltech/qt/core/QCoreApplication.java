// Stand-in for Qt Jambi 4's QCoreApplication (no registry serves Qt Jambi): names, the event queue and loop state.
package com.trolltech.qt.core;

import com.trolltech.qt.internal.StandInEvents;

public class QCoreApplication extends QObject {
    private static QCoreApplication instance;
    private static volatile boolean startingUp = true;
    private static volatile boolean closingDown;
    private static String applicationName = "";
    private static String applicationVersion = "";
    private static volatile int loopDepth;
    private static volatile boolean exitRequested;
    private static volatile int exitCode;

    protected QCoreApplication() {
    }

    /** Sets up the application object (used by QApplication.initialize, which may run again after a loop ended). */
    protected static void setUp(QCoreApplication app) {
        instance = app;
        startingUp = false;
        closingDown = false;
        exitRequested = false;
        exitCode = 0;
        StandInEvents.setGuiThread(Thread.currentThread());
    }

    public static QCoreApplication instance() {
        return instance;
    }

    public static String applicationName() {
        return applicationName;
    }

    public static void setApplicationName(String name) {
        applicationName = name;
    }

    public static String applicationVersion() {
        return applicationVersion;
    }

    public static void setApplicationVersion(String version) {
        applicationVersion = version;
    }

    public static String translate(String context, String text) {
        return text;
    }

    public static String translate(String context, String text, String comment) {
        return text;
    }

    public static boolean startingUp() {
        return startingUp;
    }

    public static boolean closingDown() {
        return closingDown;
    }

    public static boolean hasPendingEvents() {
        return StandInEvents.hasDue();
    }

    public static void processEvents() {
        StandInEvents.runDue();
    }

    public static void invokeLater(Runnable runnable) {
        StandInEvents.post(0, runnable);
    }

    public static void invokeLater(int milliseconds, Runnable runnable) {
        StandInEvents.post(milliseconds, runnable);
    }

    /** Ends the running event loop (and any nested one) with the given code. */
    public static void exit(int code) {
        if (loopDepth > 0) {
            exitCode = code;
            exitRequested = true;
        }
    }

    public static void quit() {
        exit(0);
    }

    /** True once exit/quit asked the running loop to end. */
    public static boolean exitRequested() {
        return exitRequested;
    }

    protected static void enterLoop() {
        exitRequested = false;
        exitCode = 0;
        loopDepth++;
    }

    /** Leaves the main loop: returns its exit code; the application counts as closing down until initialized again. */
    protected static int leaveLoop() {
        loopDepth--;
        exitRequested = false;
        closingDown = true;
        return exitCode;
    }
}
