package com.ibm.storage.ess.logging;

/**
 * Writes log entries out to either the standard output or standard error stream.
 */
public class ConsoleHandler extends Handler {

    private static final String STD_OUT = "STD_OUT";

    private static final String STD_ERR = "STD_ERR";

    private static final String BOTH = "BOTH";
    
    private boolean outputOut = true;
    
    private boolean outputErr = false;

    /**
     * Accepts the string indicating to which output streams the handler should write its messages.  Acceptable values are BOTH,
     * STD_ERR and STD_OUT.  If an unrecognized parameter is supplied, standard output is defaulted to.
     * @param o The string representation of output streams.
     */
    public void setOutput(String o) {
        // A null value throws NullPointerException here. Values are compared ignoring case.
        if (o.equalsIgnoreCase(STD_ERR)) {
            outputErr = true;
            outputOut = false;
        } else if (o.equalsIgnoreCase(BOTH)) {
            outputErr = true;
            outputOut = true;
        } else {
            // STD_OUT or an unrecognized value writes to standard output only.
            outputErr = false;
            outputOut = true;
        }
    }

    /**
     * Outputs the log entries to the specified output streams.
     * @param s The String representation of the log entry.
     */
    protected void output(String s) {
        // The two flags are independent, so BOTH prints every entry twice, once to each stream.
        if (outputOut) {
            System.out.println(s);
        }
        if (outputErr) {
            System.err.println(s);
        }
    }
}
