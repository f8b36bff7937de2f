// Stand-in for jcmdline's AbstractParameter (no registry serves jcmdline): tag, description and the parsed values.
package jcmdline;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractParameter<T> implements Parameter<T> {
    private final String tag;
    private final String desc;
    private final boolean optional;
    private final boolean multiValued;
    private final List<T> values = new ArrayList<T>();

    protected AbstractParameter(String tag, String desc, boolean optional, boolean multiValued) {
        this.tag = tag;
        this.desc = desc;
        this.optional = optional;
        this.multiValued = multiValued;
    }

    /** Turns one command line word into a value. */
    protected abstract T convert(String value);

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isMultiValued() {
        return multiValued;
    }

    public boolean isSet() {
        return !values.isEmpty();
    }

    public List<T> getValues() {
        return values;
    }

    /**
     * The word is only converted, never validated, so unlike jcmdline no CmdLineException can come
     * from here.
     */
    public void addStringValue(String value) {
        values.add(convert(value));
    }
}
