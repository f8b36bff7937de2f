// Stand-in for jcmdline's FileParam (no registry serves jcmdline): arguments taken as files; the attributes are kept, not checked.
package jcmdline;

import java.io.File;

public class FileParam extends AbstractParameter<File> {
    private final int attributes;

    public FileParam(String tag, String desc, int attributes, boolean optional, boolean multiValued) {
        super(tag, desc, optional, multiValued);
        this.attributes = attributes;
    }

    @Override
    protected File convert(String value) {
        return new File(value);
    }
}
