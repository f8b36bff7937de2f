// Stand-in for jcmdline's Parameter (no registry serves jcmdline): a command line option or argument.
package jcmdline;

public interface Parameter<T> {
    String getTag();

    String getDesc();

    boolean isOptional();

    boolean isMultiValued();

    boolean isSet();

    void addStringValue(String value);
}
