/*
 * Substitutes variable references such as ${name} in text with stored values, and can attach to Qt
 * line and text edits so that their text is rewritten as the user types. Values come from system
 * properties and, through initialize, from every .properties file in one folder. They are kept in
 * one map on a process-wide instance. register connects a widget's textChanged signal to replace,
 * either directly or through replaceText, and replace writes any changed result back into the
 * sending widget.
 */
package mm.share.var;

import com.trolltech.qt.QSignalEmitter;
import com.trolltech.qt.core.QObject;
import com.trolltech.qt.core.QRegExp;
import com.trolltech.qt.gui.QLineEdit;
import com.trolltech.qt.gui.QPlainTextEdit;
import com.trolltech.qt.gui.QTextEdit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class FVarEngine extends QObject {

    /**
     * initialize replaces this instance, so a caller still holding an earlier getInstance result
     * keeps the old map.
     */
    private static FVarEngine globalInstance = null;

    public static FVarEngine getInstance() {
        if (globalInstance == null) {
            globalInstance = new FVarEngine("${", "}", true);
        }
        return globalInstance;
    }

    public static void initialize(File propertiesPathOrFile, String prefix, String suffix) throws FileNotFoundException, IOException {
        globalInstance = new FVarEngine(prefix, suffix, true);
        FVarEngine engine = getInstance();
        File pathFile = propertiesPathOrFile;
        // A file path stands for its folder, so every .properties file beside it is read, not only
        // that one.
        if (!pathFile.isDirectory()) {
            pathFile = pathFile.getParentFile();
        }
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File[] files = pathFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".properties");
            }
        });
        // Keys found in more than one file take the value from whichever file listFiles returns
        // last.
        for (File file : files) {
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                p.load(in);
            }
            engine.addAll(p);
        }
    }

    private Map<String, Object> vars;
    private String prefix;
    private String suffix;

    public FVarEngine(String prefix, String suffix, boolean autoloadSystemProperties) {
        // These defaults apply when an argument is null, so new FVarEngine(null, null, false)
        // still matches ${key}.
        this.prefix = "${";
        this.suffix = "}";
        if (suffix != null) {
            setSuffix(suffix);
        }
        if (prefix != null) {
            setPrefix(prefix);
        }
        this.vars = new HashMap<String, Object>();
        if (autoloadSystemProperties) {
            addAll(System.getProperties());
        }
    }

    public void addAll(Properties properties) {
        if (properties == null) {
            return;
        }
        // Keys are stored by their toString form, while values keep their original object type.
        Set keys = properties.keySet();
        for (Object o : keys) {
            String key = o.toString();
            setValue(key, properties.get(o));
        }
    }

    public void deregister(QLineEdit lineEdit) {
        if (lineEdit == null) {
            return;
        }
        // disconnect(this) drops every connection from this widget's signals to the engine.
        lineEdit.disconnect(this);
    }

    public void deregister(QPlainTextEdit textEdit) {
        if (textEdit == null) {
            return;
        }
        textEdit.disconnect(this);
    }

    public void deregister(QTextEdit textEdit) {
        if (textEdit == null) {
            return;
        }
        textEdit.disconnect(this);
    }

    String getKeyString(String key) {
        return getPrefix() + key + getSuffix();
    }

    public String getPrefix() {
        return this.prefix;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public Object getValue(String key) {
        return this.vars.get(key);
    }

    public List<String> keys() {
        // The result is a copy, so a caller changing the list does not change the stored
        // variables.
        List<String> keys = new ArrayList<String>();
        Set<String> varKeys = this.vars.keySet();
        for (String key : varKeys) {
            keys.add(key);
        }
        return keys;
    }

    public void register(QLineEdit lineEdit) {
        if (lineEdit == null) {
            return;
        }
        // A line edit's textChanged passes the new text, so it can call replace directly.
        lineEdit.textChanged.connect(this, "replace(String)");
    }

    public void register(QPlainTextEdit textEdit) {
        if (textEdit == null) {
            return;
        }
        textEdit.textChanged.connect(this, "replaceText()");
    }

    public void register(QTextEdit textEdit) {
        if (textEdit == null) {
            return;
        }
        textEdit.textChanged.connect(this, "replaceText()");
    }

    /** The slot for the text edits, whose textChanged signal carries no text. */
    private void replaceText() {
        Object sender = QSignalEmitter.signalSender();
        replace(sender instanceof QPlainTextEdit ? ((QPlainTextEdit) sender).toPlainText() : ((QTextEdit) sender).toPlainText());
    }

    public String replace(String text) {
        String s = text;
        Set<String> varKeys = this.vars.keySet();
        // Keys are handled in HashMap order, one pass each. If a value contains another key's
        // reference, that reference is expanded only when its key happens to come later.
        for (String key : varKeys) {
            Object o = this.vars.get(key);
            // A key mapped to null leaves its reference in the text unchanged.
            if (o == null) {
                continue;
            }
            // Both sides are escaped, so ${ and } match literally and a $ or \ in the value is not
            // read as a group reference. For example, with key home, value /opt and text cd
            // ${home}, the result is cd /opt.
            s = s.replaceAll(QRegExp.escape(getKeyString(key)), QRegExp.escape(o.toString()));
        }
        // When invoked as a slot, write the substituted text back into the sending widget. Only a
        // changed text is written, as setting it emits textChanged again.
        if (QSignalEmitter.signalSender() != null && !s.equals(text)) {
            Object sender = QSignalEmitter.signalSender();
            if (sender instanceof QLineEdit) {
                ((QLineEdit) sender).setText(s);
            } else if (sender instanceof QPlainTextEdit) {
                ((QPlainTextEdit) sender).setPlainText(s);
            } else if (sender instanceof QTextEdit) {
                ((QTextEdit) sender).setText(s);
            }
        }
        return s;
    }

    /**
     * Changing the prefix or suffix later changes which references replace and setValue look for.
     */
    void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setValue(String key, Object value) {
        // A value that contains its own reference is rejected. For example, key a with value x${a}
        // would still contain ${a} after every pass, so each write-back would trigger another
        // change. A null value fails here with a NullPointerException.
        if (value.toString().contains(getKeyString(key))) {
            throw new IllegalArgumentException("Value Object contains key string!");
        }
        this.vars.put(key, value);
    }
}
