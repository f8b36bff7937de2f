// Stand-in for Qt Jambi 4's QtEnumerator (no registry serves Qt Jambi): an enum constant with its Qt value.
package com.trolltech.qt;

public interface QtEnumerator {
    int value();
}
