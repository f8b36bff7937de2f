// Stand-in for Qt Jambi 4's QByteArray (no registry serves Qt Jambi): holds bytes, toString() gives them as text.
package com.trolltech.qt.core;

public class QByteArray {
    private final byte[] data;

    public QByteArray(String text) {
        data = text.getBytes();
    }

    public QByteArray(byte[] data) {
        this.data = data.clone();
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override
    public String toString() {
        return new String(data);
    }
}
