// Stand-in for Qt Jambi 4's QtJambiObject (no registry serves Qt Jambi): tr() returns its text unchanged.
package com.trolltech.qt;

public class QtJambiObject extends QSignalEmitter {
    public String tr(String text) {
        return text;
    }

}
