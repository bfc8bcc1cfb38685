package com.ibm.storage.ess.logging;

/**
 * Decides which log entries a Logger passes on to its Handlers and its parent. A Logger's filter
 * is named by class in the configuration, so an implementation needs a public no-arg constructor.
 */
public interface Filter {

    /**
     * Tells whether the passed LogEntry should be logged.
     * 
     * @param le the LogEntry to check
     * @return true if the entry should be logged, false otherwise
     */
    boolean isLoggable(LogEntry le);
}
