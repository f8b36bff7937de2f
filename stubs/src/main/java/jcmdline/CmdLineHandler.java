// Stand-in for jcmdline's CmdLineHandler (no registry serves jcmdline): parses the command line into its parameters.
package jcmdline;

public interface CmdLineHandler {
    boolean parse(String[] args);
}
