// Stand-in for Qt Jambi 4's QNoSuchSlotException (no registry serves Qt Jambi): thrown when connect finds no slot.
package com.trolltech.qt;

public class QNoSuchSlotException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public QNoSuchSlotException(String message) {
        super(message);
    }
}
