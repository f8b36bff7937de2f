// Stand-in for Qt Jambi 4's QFontDialog (no registry serves Qt Jambi): reads a font family from standard input.
package com.trolltech.qt.gui;

import com.trolltech.qt.internal.StandInUser;

public class QFontDialog extends QDialog {
    public static final class Result {
        public final QFont font;
        public final boolean ok;

        Result(QFont font, boolean ok) {
            this.font = font;
            this.ok = ok;
        }
    }

    /** A line names the family (size kept); empty line or end of input cancels with the initial font and ok=false. */
    public static Result getFont(QFont initial, QWidget parent) {
        StandInUser.print("Select Font: enter a font family [" + initial.family() + "]");
        String line = StandInUser.readLine();
        if (line == null || line.trim().isEmpty()) {
            return new Result(initial, false);
        }
        QFont font = new QFont(initial);
        font.setFamily(line.trim());
        return new Result(font, true);
    }
}
