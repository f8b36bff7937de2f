// Stand-in for Qt Jambi 4's QFlags (no registry serves Qt Jambi): a set of enum flags kept as an int.
package com.trolltech.qt;

public abstract class QFlags<T extends QtEnumerator> {
    private int value;

    @SafeVarargs
    protected QFlags(T... flags) {
        set(flags);
    }

    @SafeVarargs
    public final void set(T... flags) {
        for (T f : flags) {
            value |= f.value();
        }
    }

    public final boolean isSet(T flag) {
        return flag.value() == 0 ? value == 0 : (value & flag.value()) == flag.value();
    }

    public final int value() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((QFlags<?>) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
