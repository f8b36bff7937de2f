// Stand-in for Qt Jambi 4's QFile (no registry serves Qt Jambi): a file on disk that can be written.
package com.trolltech.qt.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QFile extends QIODevice {
    private final String fileName;
    private OutputStream out;

    public QFile(String fileName) {
        this.fileName = fileName;
    }

    public static boolean exists(String fileName) {
        return fileName != null && new File(fileName).exists();
    }

    @Override
    public boolean open(OpenMode mode) {
        if (mode.isSet(OpenModeFlag.WriteOnly)) {
            try {
                out = new FileOutputStream(fileName, mode.isSet(OpenModeFlag.Append));
            } catch (IOException e) {
                return false;
            }
        }
        // Without WriteOnly no file is opened, so a read-only open of a missing file succeeds here
        // but fails in Qt.
        return super.open(mode);
    }

    public long write(QByteArray data) {
        if (out == null || data == null) {
            return -1;
        }
        try {
            byte[] bytes = data.toByteArray();
            out.write(bytes);
            out.flush();
            return bytes.length;
        } catch (IOException e) {
            return -1;
        }
    }
}
