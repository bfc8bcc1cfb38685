package com.ibm.storage.ess.logging;

/**
 * Logger is the class which clients obtain a reference to 
 * for the purpose of logging.
 * <br><br>
 * Clients may use either of 2 types of Loggers.  
 * Loggers which pre-process the logged message 
 * (uses the LogProcessor which must not be shutdown) and
 * Loggers which do not pre-process the logged message.
 */

public abstract class Logger extends LoggerInterface 
{
	/**
	 * Shared by every ProcessLogger, which enqueues here. It is only set by setProcessorOn(true),
	 * so that call must happen before any ProcessLogger logs.
	 */
	static private LogProcessor processor = null;
	private Level level=null;
	private Filter filter=null;
	private Handler[] handlers=null;
    private Logger parent=null;
    private boolean logWithParent=true;
    
    private static Class loggerClassType ; 
    
    static {
        // New loggers are ProcessLoggers until setProcessorOn(false) is called.
        loggerClassType=ProcessLogger.class;
    }
    
    /**
     * Sets the <code>Logger</code> type.
     * 
     * @param processorOn <code>boolean</code> value. <code>true</code>
     *        if a <code>ProcessLogger</code> object,  <code>false</code> 
     *        if a <code>DirectLogger</code> object
     */
    static void setProcessorOn(boolean processorOn)
    {
        // Only loggers created after this call get the new type. Existing instances keep their
        // class and their way of dispatching.
        if (processorOn) {
            loggerClassType=ProcessLogger.class;
            processor=LogManager.getLogProcessor();
        }
        else {
           
            // The processor reference is left as it was, so switching back to ProcessLogger later
            // fetches it again.
            loggerClassType=DirectLogger.class;
        }
    }
    
    /**
     * Returns a new Logger of the current type. 
     * 
     * @param parent  parent logger of the new logger  
     * 
     * @return instance of Logger 
     */
    static Logger newLoggerInstance(Logger parent)
    {
        Logger logger = null;
        try {
            // Both nested subclasses rely on the implicit no-arg constructor that newInstance
            // needs.
            logger=(Logger)loggerClassType.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A child starts with its parent's level, filter and the same handler array object. With a
        // null parent these stay null, so validate() fails until they are set.
        logger.setParent(parent);
        if (parent != null)
        {
            logger.setLevel(parent.level);
            logger.setHandlers(parent.handlers);
            logger.setFilter(parent.filter);
        }
        return logger;
    }
    
	
	
	/**
     * Empty constructor so subclasses can be instantiated
     */
    protected Logger()
    {   
    }
	
	void setHandlers (Handler[] newHandlers) { handlers=newHandlers; }
	
	void setFilter(Filter newFilter) { filter=newFilter; }
	
	void setLevel(Level newLevel) {  level=newLevel; }
    
    void setParent(Logger newParent) { parent=newParent; }
    
 
    void logWithParent(boolean logWithParent)
    {
        this.logWithParent=logWithParent;
    }
	/**
	 * Besides the level, the empty handler array makes log() dispatch nothing locally. Forwarding
	 * to the parent still follows logWithParent.
	 */
	void stopLogging() {
		level=Level.LEVEL_NONE;
		handlers=new Handler[0];
		filter=null;
	}
	
	private void log (Level logLevel, long timeStamp, String className, String methodName, 
	 		String message, Object[] data) {
	 	
	 	// The level was already checked by the public caller, so only the filter is applied here.
	 	// A null filter accepts everything.
	 	LogEntry le=new LogEntry(logLevel, this, timeStamp, className, methodName, message, data);
	 	if ((filter==null) || filter.isLoggable(le)) 
	 	    handleLogEntry(le);
	}
	
	private void log (Throwable throwable, long timeStamp) {
	    // Throwable entries carry only level, logger, timestamp and the throwable.
	    LogEntry le=new ThrowableLogEntry(Level.LEVEL_THROWABLE, this, timeStamp, throwable);
	    if ((filter==null) || filter.isLoggable(le)) 
	        handleLogEntry(le);
	    
	}
  
  /**
   * Handlers run first, then the entry goes to the parent. Handlers must be non-null. Since
   * logWithParent defaults to true, a logger without a parent needs logWithParent(false) before
   * this runs. Handlers still shared with the parent are left to it when it takes the entry, so
   * each runs once.
   */
  void log(LogEntry le)
  {
      boolean shared = logWithParent && handlers == parent.handlers && parent.level.contains(le.getLevel())
          && ((parent.filter==null) || parent.filter.isLoggable(le));
      for (int i=0 ; !shared && i < handlers.length ; i++)   
      	  handlers[i].handle(le);
      if (logWithParent)
          parent.logFromChild(le);
  
  }
  
  /**
   * The parent applies its own level and filter to the child's entry. It then calls log()
   * directly, not handleLogEntry(), so a ProcessLogger parent does not enqueue again. Its handlers
   * run in the same thread as the child's dispatch.
   */
  private void logFromChild (LogEntry le) {
      if (level.contains(le.getLevel()) && ((filter==null) || filter.isLoggable(le)))
          log(le);
  }

	boolean validate()
	{
		// Both handlers and level must be set, and every handler must exist and validate. Checking
		// stops at the first missing or invalid handler. A logger that passes entries to its parent
		// is valid only when that parent is valid too.
		boolean valid = (handlers!=null) && (level!=null);
		
		for (int i=0 ; valid && i<handlers.length ; i++)
			valid=(handlers[i]!=null) && handlers[i].validate();
		return valid && (!logWithParent || parent.validate());
	}

	/**
	 * ProcessLogger hands the entry to the shared processor. DirectLogger dispatches it in the
	 * calling thread.
	 */
	protected abstract void handleLogEntry(LogEntry le);

	
		 
	/**
	 * Log an error message with the passed message, class name, 
	 * method name and data.
	 * 
	 * The definition of which errors constitute a condition which 
	 * should be logged at this Level shall be determined 
	 * by the user.  The owner of this Logger implementation
	 * shall make a determination based on the severity
	 * of the error and the error condition. 
	 * 
	 * @param message message to log
	 * @param className The class name making the log call (may be null)
	 * @param methodName The method name making the log call (may be null)
	 * @param data array of data to log
	 * 
	 */ 
	@Override
    public void error (String message, String className, String methodName, Object[] data) {
	 	// The level is checked before building the entry, so disabled levels allocate nothing. The
	 	// timestamp is taken at call time, not at dispatch time.
	 	if (errorLoggingEnabled())
	 	    log (Level.LEVEL_ERROR, System.currentTimeMillis(), className, methodName, message, data);	 	
	}

	/**
	 * Logs a warning message with the passed message, class name, method name and data.
	 * 
	 * The definition of which errors constitute a warning which 
	 * should be logged at this Level shall be determined 
	 * by the user.  The owner of this Logger implementation
	 * shall make a determination based on the severity
	 * of the warning and the warning condition. 
	 * 
	 * @param message message to log
	 * @param className  the class making the log call (may be null)
	 * @param methodName  the method making the log call (may be null)
	 * @param data array of data to log
	 * 
	 */ 
	@Override
    public void warning(String message, String className, String methodName, Object[] data) {
	    if (warningLoggingEnabled())
	        log (Level.LEVEL_WARNING, System.currentTimeMillis(), className, methodName, message, data);	 	
	}

	/**
	 * Logs a trace message with the passed message, class name, method name and data.
	 * 
	 * 
	 * @param message message to log
	 * @param className  the class making the log call (may be null)
	 * @param methodName  the method making the log call (may be null)
	 * @param data array of data to log
	 * 
	 */ 
	@Override
    public void trace(String message, String className, String methodName, Object[] data) {
	    if (traceLoggingEnabled())
	        log (Level.LEVEL_TRACE, System.currentTimeMillis(), className, methodName, message, data);	 	
	}
	
	/**
	 * Logs a debug_general message with the passed message, class name, method name and data.
	 * 
	 * 
	 * @param message message to log
	 * @param className  the class making the log call (may be null)
	 * @param methodName  the method making the log call (may be null)
	 * @param data array of data to log
	 * 
	 */ 
	@Override
    public void debug_general(String message, String className, String methodName, Object[] data) {
	    if (debug_generalLoggingEnabled())
	        log (Level.LEVEL_DEBUG_GENERAL, System.currentTimeMillis(), className, methodName, message, data);	 	
	}
	
	/**
	 * Logs detailed debug messages with the passed message, class name,
	 * method name and data.
	 * 
	 * 
	 * @param message message to log
	 * @param className  the class making the log call (may be null)
	 * @param methodName  the method making the log call (may be null)
	 * @param data array of data to log
	 * 
	 */ 
	@Override
    public void debug_detailed(String message, String className, String methodName, Object[] data) {
	    if (debug_detailedLoggingEnabled())
	        log (Level.LEVEL_DEBUG_DETAILED, System.currentTimeMillis(), className, methodName, message, data);	 	
	}
	
    /**
     * routine to dump uncaught throwables to the log
     */
	@Override
    public void throwable(Throwable t) {
	   // Throwables are gated by LEVEL_THROWABLE alone, independent of the error level.
	   if (throwableLoggingEnabled())  
	    log(t, System.currentTimeMillis());
	}
	
	/**
	 * Gets whether error logging is enabled.
	 * 
	 * @return whether error logging is enabled
	 */
	@Override
    public boolean errorLoggingEnabled() { return(level.contains(Level.LEVEL_ERROR));}

	/**
	 * Gets whether warning logging is enabled.
	 * 
	 * @return whether warning logging is enabled
	 */
	@Override
    public boolean warningLoggingEnabled() { return(level.contains(Level.LEVEL_WARNING));}

	/**
	 * Gets whether trace logging is enabled.
	 * 
	 * @return whether trace logging is enabled
	 */
	@Override
    public boolean traceLoggingEnabled() { return(level.contains(Level.LEVEL_TRACE));}
	
	/**
	 * Gets whether debug_general logging is enabled.
	 * 
	 * @return whether debug_general logging is enabled
	 */
	@Override
    public boolean debug_generalLoggingEnabled() { return(level.contains(Level.LEVEL_DEBUG_GENERAL));}
	
	/**
     * Gets whether debug_detailed logging is enabled.
     * 
     * @return whether debug_detailed logging is enabled
     */
    @Override
    public boolean debug_detailedLoggingEnabled() { return(level.contains(Level.LEVEL_DEBUG_DETAILED));}
    
    /**
     * Gets whether throwable logging is enabled.
     * 
     * @return whether throwable logging is enabled
     */
    public boolean throwableLoggingEnabled() { return(level.contains(Level.LEVEL_THROWABLE));}
    
	
	/**
	 * A type of Logger which is asynchronous.
	 * Messages logged with this Logger are placed on a 
	 * queue maintained by the LogProcessor  
	 * associated with it. 
	 */
	 
	final static class ProcessLogger extends Logger 
	{
	 	/**
	 	 * This relies on the static processor being set; see setProcessorOn.
	 	 */
	 	protected void handleLogEntry(LogEntry le) {
	 		processor.enqueueMessage(le);
	 	}
	 }
	
	/**
	 * A type of Logger which is completely synchronous.
	 * This type of logger places no messages on the queue.
	 * It never invokes the LogProcessor.
	 */
	 
	final static class DirectLogger extends Logger 
	{
	        protected void handleLogEntry(LogEntry le) {
	            // Handlers and parent forwarding run in the caller's thread before the logging
	            // call returns.
	            log(le);
	        }
	}
}
