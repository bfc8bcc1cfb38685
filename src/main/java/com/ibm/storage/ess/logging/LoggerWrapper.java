/*
 * Exposes a Logger only through the LoggerInterface methods, passing each abstract one straight to
 * it. The inherited helper overloads, such as enter, exit and the message-only forms, end in these
 * forwards, so level checks, filters and handlers stay those of the wrapped logger. Package
 * methods such as setLevel or stopLogging cannot be reached through a wrapper.
 */
package com.ibm.storage.ess.logging;

public class LoggerWrapper extends LoggerInterface
{
    /**
     * Must be non-null, since every method calls into it.
     */
    private Logger logger;
    
    /**
     * Protected, so only package code or subclasses can wrap a logger. Later level or handler
     * changes made to that logger show through the wrapper, because it keeps the reference rather
     * than copying any settings.
     */
    protected LoggerWrapper(Logger logger)
    {
        this.logger=logger;
    }
    
    /**
     * Logger.error checks the level itself, so a call at a disabled level creates no entry.
     */
    public void error(String message, String className, String methodName, Object[] data)
    {
        logger.error(message, className, methodName, data);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#warning(java.lang.String, java.lang.String, java.lang.String, java.lang.Object[])
     */
    public void warning(String message, String className, String methodName, Object[] data)
    {
        logger.warning(message, className, methodName, data);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#trace(java.lang.String, java.lang.String, java.lang.String, java.lang.Object[])
     */
    public void trace(
            String message, String className, String methodName, Object[] data)
    {   
        logger.trace(message, className, methodName, data);    
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#debug_general(java.lang.String, java.lang.String, java.lang.String, java.lang.Object[])
     */
    public void debug_general(
            String message, String className, String methodName, Object[] data)
    {
        logger.debug_general(message, className, methodName, data);    
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#debug_detailed(java.lang.String, java.lang.String, java.lang.String, java.lang.Object[])
     */
    public void debug_detailed(
            String message, String className, String methodName, Object[] data)
    {
        logger.debug_detailed(message, className, methodName, data);    
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#throwable(java.lang.Throwable)
     */
    public void throwable(Throwable t)
    {
        // LoggerInterface has no enabled check for throwables; Logger.throwable tests
        // LEVEL_THROWABLE before logging.
        logger.throwable(t);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#errorLoggingEnabled()
     */
    public boolean errorLoggingEnabled()
    {
        return logger.errorLoggingEnabled();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#warningLoggingEnabled()
     */
    public boolean warningLoggingEnabled()
    {
        return logger.warningLoggingEnabled();    
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#traceLoggingEnabled()
     */
    public boolean traceLoggingEnabled()
    {
        return logger.traceLoggingEnabled();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#debug_generalLoggingEnabled()
     */
    public boolean debug_generalLoggingEnabled()
    {
        return logger.debug_generalLoggingEnabled();
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.logging.LoggerInterface#debug_detailedLoggingEnabled()
     */
    public boolean debug_detailedLoggingEnabled()
    {
        return logger.debug_detailedLoggingEnabled();
    }

}
