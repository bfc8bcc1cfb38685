/*
 * Holds a Throwable for logging; LogEntry gets null class, method, message and data, and
 * SimpleFormatter prints the stack trace.
 */
package com.ibm.storage.ess.logging;

public class ThrowableLogEntry extends LogEntry
{
    private Throwable throwable;
    ThrowableLogEntry (Level level, Logger logger, long timeStamp, Throwable throwable) {        
        super (level, logger,  timeStamp,  null, null, null, null);
        this.throwable=throwable;
    }
    
    public Throwable getThrowable()
    {
        return throwable;
    }

}
