// Stand-in for jcmdline's HelpCmdLineHandler (no registry serves jcmdline): options, arguments and -help.
package jcmdline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelpCmdLineHandler implements CmdLineHandler {
    private final String help;
    private final String cmdName;
    private final String cmdDesc;
    private final List<Parameter<?>> options;
    private final List<Parameter<?>> args;

    public HelpCmdLineHandler(String help, String cmdName, String cmdDesc, Parameter<?>[] options,
            Parameter<?>[] args) {
        this.help = help;
        this.cmdName = cmdName;
        this.cmdDesc = cmdDesc;
        this.options = options == null ? new ArrayList<Parameter<?>>() : Arrays.asList(options);
        this.args = args == null ? new ArrayList<Parameter<?>>() : Arrays.asList(args);
    }

    /**
     * Options start with `-` and take the next word as value; the other words fill the arguments in order.
     * `-help` prints the usage and exits 0; an error prints it with the error and exits 1.
     */
    public boolean parse(String[] words) {
        List<String> plain = new ArrayList<String>();
        boolean optionsEnded = false;
        for (int i = 0; i < words.length; i++) {
            String w = words[i];
            if (optionsEnded || !w.startsWith("-") || w.length() == 1) {
                plain.add(w);
            } else if (w.equals("--")) {
                optionsEnded = true;
            } else if (w.equals("-help")) {
                System.out.println(usage(true));
                System.exit(0);
            } else {
                Parameter<?> option = find(w.substring(1));
                if (option == null) {
                    exitUsageError("invalid option: " + w);
                } else if (i + 1 >= words.length) {
                    exitUsageError("option " + w + " needs a value");
                } else {
                    // Every option takes the following word as its value, so an option that needs
                    // no value, as jcmdline's BooleanParam, consumes the next word here.
                    option.addStringValue(words[++i]);
                }
            }
        }
        int next = 0;
        for (Parameter<?> p : args) {
            if (next < plain.size()) {
                do {
                    p.addStringValue(plain.get(next++));
                } while (p.isMultiValued() && next < plain.size());
            } else if (!p.isOptional()) {
                exitUsageError("missing argument: " + p.getTag());
            }
        }
        if (next < plain.size()) {
            exitUsageError("too many arguments: " + plain.get(next));
        }
        for (Parameter<?> p : options) {
            if (!p.isOptional() && !p.isSet()) {
                exitUsageError("missing option: -" + p.getTag());
            }
        }
        return true;
    }

    private Parameter<?> find(String tag) {
        for (Parameter<?> p : options) {
            if (p.getTag().equals(tag)) {
                return p;
            }
        }
        return null;
    }

    private void exitUsageError(String message) {
        System.err.println(usage(false));
        System.err.println("ERROR: " + message);
        System.exit(1);
    }

    private String usage(boolean withHelp) {
        StringBuilder sb = new StringBuilder();
        sb.append(cmdName).append(" - ").append(cmdDesc).append("\n\nUsage: ").append(cmdName).append(" [options]");
        for (Parameter<?> p : args) {
            sb.append(' ').append(p.isOptional() ? "[" : "").append(p.getTag())
                    .append(p.isMultiValued() ? "..." : "").append(p.isOptional() ? "]" : "");
        }
        sb.append("\n\nwhere:\n");
        for (Parameter<?> p : args) {
            sb.append("  ").append(p.getTag()).append("  ").append(p.getDesc()).append('\n');
        }
        sb.append("\noptions:\n  -help  displays command help\n");
        for (Parameter<?> p : options) {
            sb.append("  -").append(p.getTag()).append("  ").append(p.getDesc()).append('\n');
        }
        if (withHelp && help != null) {
            sb.append('\n').append(help).append('\n');
        }
        return sb.toString();
    }
}
