package com.ibm.storage.ess.logging;

/**
 * Turns a LogEntry into the String that a Handler outputs. A Handler's formatter may be named by
 * class in the configuration, so an implementation needs a public no-arg constructor.
 * 
 * @see SimpleFormatter
 */
public interface Formatter {

    /**
     * Formats the passed LogEntry into a String.
     * 
     * @param le the LogEntry to format
     * @return the String representation of the log entry
     */
    String format(LogEntry le);
}
