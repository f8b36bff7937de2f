// Stand-in for Qt Jambi 4's QFileDialog (no registry serves Qt Jambi): prints the caption and reads paths from standard input.
package com.trolltech.qt.gui;

import com.trolltech.qt.QFlags;
import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.internal.StandInUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Qt, this stub shows no dialog and ignores parent: it prints a prompt and reads one line
 * from standard input.
 */
public class QFileDialog extends QDialog {
    public static class Filter {
        public String filter;

        public Filter(String filter) {
            this.filter = filter;
        }
    }

    public enum Option implements QtEnumerator {
        ShowDirsOnly(0x1),
        DontResolveSymlinks(0x2),
        DontConfirmOverwrite(0x4),
        DontUseSheet(0x8),
        DontUseNativeDialog(0x10),
        ReadOnly(0x20),
        HideNameFilterDetails(0x40);

        private final int value;

        Option(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static Options createQFlags(Option... options) {
            return new Options(options);
        }
    }

    public static final class Options extends QFlags<Option> {
        public Options(Option... options) {
            super(options);
        }
    }

    public static String getOpenFileName(QWidget parent, String caption, String dir, Filter filter) {
        // The filter text is only printed, and no path is checked against it or for existence,
        // whereas Qt's open dialog lists only matching files that exist.
        List<String> paths = ask(caption, dir, "a file (" + filter.filter + ")");
        return paths.isEmpty() ? "" : paths.get(0);
    }

    public static List<String> getOpenFileNames(QWidget parent, String caption, String dir, Filter filter) {
        return ask(caption, dir, "files separated by ';' (" + filter.filter + ")");
    }

    public static String getSaveFileName(QWidget parent, String caption, String dir, Filter filter) {
        List<String> paths = ask(caption, dir, "a file to save (" + filter.filter + ")");
        return paths.isEmpty() ? "" : paths.get(0);
    }

    /**
     * options is ignored here, unlike Qt, which applies flags such as ShowDirsOnly and
     * DontResolveSymlinks.
     */
    public static String getExistingDirectory(QWidget parent, String caption, String dir, Options options) {
        List<String> paths = ask(caption, dir, "a directory");
        return paths.isEmpty() ? "" : paths.get(0);
    }

    /** Reads one line of paths separated by ';', each made absolute against dir; empty line or end of input gives none. */
    private static List<String> ask(String caption, String dir, String what) {
        StandInUser.print(caption + ": enter " + what + " [in " + dir + "]");
        String line = StandInUser.readLine();
        List<String> paths = new ArrayList<String>();
        if (line == null) {
            return paths;
        }
        for (String p : line.split(";")) {
            p = p.trim();
            if (!p.isEmpty()) {
                File f = new File(p);
                if (!f.isAbsolute()) {
                    f = new File(dir == null || dir.isEmpty() ? "." : dir, p);
                }
                paths.add(f.getAbsoluteFile().toPath().normalize().toString());
            }
        }
        return paths;
    }
}
