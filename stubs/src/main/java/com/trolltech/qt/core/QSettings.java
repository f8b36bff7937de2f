// Stand-in for Qt Jambi 4's QSettings (no registry serves Qt Jambi): values shared per file, saved as key=value lines.
package com.trolltech.qt.core;

import com.trolltech.qt.QtEnumerator;
import com.trolltech.qt.gui.QFont;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QSettings extends QObject {
    public enum Format implements QtEnumerator {
        NativeFormat(0),
        IniFormat(1),
        InvalidFormat(16);

        private final int value;

        Format(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** One group or array level: its name, and for arrays the current index + 1 and the highest written. */
    private static final class Group {
        final String name;
        int num = -1;
        int maxNum = -1;

        Group(String name) {
            this.name = name;
        }

        String prefix() {
            return num > 0 ? join(name, String.valueOf(num)) : name;
        }
    }

    private static final Map<String, TreeMap<String, Object>> stores = new HashMap<String, TreeMap<String, Object>>();
    private static final Pattern POINT = Pattern.compile("@Point\\((-?\\d+) (-?\\d+)\\)");
    private static final Pattern SIZE = Pattern.compile("@Size\\((-?\\d+) (-?\\d+)\\)");
    /** A QFont as its toString(): family, point size, pixel size, style hint, weight, italic, ... */
    private static final Pattern FONT = Pattern.compile("@Font\\(([^,]*),(-?\\d+),-?\\d+,\\d+,(\\d+),.*\\)");

    private final File file;
    private final TreeMap<String, Object> values;
    private final List<Group> groups = new ArrayList<Group>();

    /**
     * The format argument is ignored: every key is stored as one full path=value line with no
     * [section] headers, unlike Qt's IniFormat, which writes keys under [General] or under their
     * group's section.
     */
    public QSettings(String fileName, Format format) {
        file = new File(fileName).getAbsoluteFile().toPath().normalize().toFile();
        synchronized (stores) {
            TreeMap<String, Object> v = stores.get(file.getPath());
            if (v == null) {
                v = load(file);
                stores.put(file.getPath(), v);
            }
            values = v;
        }
    }

    public Object value(String key) {
        return value(key, null);
    }

    public Object value(String key, Object defaultValue) {
        String k = fullKey(key);
        synchronized (values) {
            return values.containsKey(k) ? values.get(k) : defaultValue;
        }
    }

    public void setValue(String key, Object value) {
        String k = fullKey(key);
        synchronized (values) {
            values.put(k, value);
            // The whole file is rewritten on each change, where Qt defers writing until sync(),
            // the destruction of the settings object or a pass of the event loop.
            save();
        }
    }

    /** Removes the key and every key below it; an empty key in no group removes everything. */
    public void remove(String key) {
        String k = fullKey(key);
        synchronized (values) {
            if (k.isEmpty()) {
                values.clear();
            } else {
                values.remove(k);
                values.keySet().removeIf(s -> s.startsWith(k + "/"));
            }
            save();
        }
    }

    public void clear() {
        synchronized (values) {
            values.clear();
            save();
        }
    }

    /** All keys below the current group, relative to it, in sorted order. */
    public List<String> allKeys() {
        String p = fullKey("");
        List<String> keys = new ArrayList<String>();
        synchronized (values) {
            for (String k : values.keySet()) {
                if (p.isEmpty()) {
                    keys.add(k);
                } else if (k.startsWith(p + "/")) {
                    keys.add(k.substring(p.length() + 1));
                }
            }
        }
        return keys;
    }

    public void beginGroup(String prefix) {
        groups.add(new Group(normalize(prefix)));
    }

    public void endGroup() {
        if (!groups.isEmpty()) {
            groups.remove(groups.size() - 1);
        }
    }

    /** Enters the array and returns its stored `size` (0 when there is none). */
    public int beginReadArray(String prefix) {
        groups.add(new Group(normalize(prefix)));
        Object size = value("size");
        if (size instanceof Number) {
            return ((Number) size).intValue();
        }
        try {
            return size == null ? 0 : Integer.parseInt(size.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void beginWriteArray(String prefix) {
        beginWriteArray(prefix, -1);
    }

    /** With a size below 0 the size written by endArray is the highest index set + 1. */
    public void beginWriteArray(String prefix, int size) {
        Group g = new Group(normalize(prefix));
        g.maxNum = size < 0 ? 0 : -1;
        groups.add(g);
        if (size < 0) {
            remove("size");
        } else {
            setValue("size", size);
        }
    }

    public void setArrayIndex(int i) {
        if (groups.isEmpty()) {
            return;
        }
        Group g = groups.get(groups.size() - 1);
        g.num = i + 1;
        if (g.maxNum != -1 && g.num > g.maxNum) {
            g.maxNum = g.num;
        }
    }

    public void endArray() {
        if (groups.isEmpty()) {
            return;
        }
        Group g = groups.remove(groups.size() - 1);
        if (g.maxNum != -1) {
            setValue(g.name + "/size", g.maxNum);
        }
    }

    private String fullKey(String key) {
        String p = "";
        for (Group g : groups) {
            p = join(p, g.prefix());
        }
        return join(p, normalize(key));
    }

    private static String join(String a, String b) {
        return a.isEmpty() ? b : b.isEmpty() ? a : a + "/" + b;
    }

    private static String normalize(String key) {
        StringBuilder sb = new StringBuilder();
        for (String part : key.replace('\\', '/').split("/")) {
            if (!part.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "/").append(part);
            }
        }
        return sb.toString();
    }

    private void save() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            sb.append(e.getKey()).append('=').append(write(e.getValue())).append('\n');
        }
        try {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Qt would only set status() to AccessError; the values stay in memory.
        }
    }

    private static String write(Object v) {
        if (v == null) {
            return "@Invalid()";
        } else if (v instanceof QPoint) {
            return "@Point(" + ((QPoint) v).x() + " " + ((QPoint) v).y() + ")";
        } else if (v instanceof QSize) {
            return "@Size(" + ((QSize) v).width() + " " + ((QSize) v).height() + ")";
        } else if (v instanceof QFont) {
            // Fonts are written as @Font(...) from QFont's toString() here, a form Qt doesn't
            // write; Qt stores a font as a binary @Variant(...).
            return "@Font(" + v + ")";
        } else if (v instanceof Object[]) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (Object[]) v) {
                sb.append(sb.length() == 0 ? "" : ", ").append(o);
            }
            return escape(sb.toString());
        }
        // QRect and other types not matched above are written with toString() and read back as a
        // plain string, unlike Qt, which writes a QRect as @Rect(...) and restores it.
        String s = String.valueOf(v);
        return escape(s.startsWith("@") ? "@" + s : s);
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static TreeMap<String, Object> load(File file) {
        TreeMap<String, Object> v = new TreeMap<String, Object>();
        if (!file.isFile()) {
            return v;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return v;
        }
        String section = "";
        for (String line : lines) {
            String l = line.trim();
            if (l.startsWith("[") && l.endsWith("]")) {
                section = l.substring(1, l.length() - 1).trim();
                section = section.equalsIgnoreCase("General") ? "" : normalize(section);
                continue;
            }
            int eq = l.indexOf('=');
            if (l.isEmpty() || l.startsWith(";") || l.startsWith("#") || eq < 0) {
                continue;
            }
            v.put(join(section, normalize(l.substring(0, eq).trim())), read(l.substring(eq + 1).trim()));
        }
        return v;
    }

    /**
     * Values are not unquoted or split at commas here, so an Object[] written above comes back as
     * one string, unlike Qt's INI reader, which turns an unquoted a, b into a string list; keys
     * are not percent-decoded either.
     */
    private static Object read(String s) {
        Matcher m;
        if (s.equals("@Invalid()")) {
            return null;
        } else if ((m = POINT.matcher(s)).matches()) {
            return new QPoint(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        } else if ((m = SIZE.matcher(s)).matches()) {
            return new QSize(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        } else if ((m = FONT.matcher(s)).matches()) {
            QFont font = new QFont(m.group(1), Integer.parseInt(m.group(2)));
            font.setWeight(Integer.parseInt(m.group(3)));
            return font;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = s.startsWith("@@") ? 1 : 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
