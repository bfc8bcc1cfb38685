package com.ibm.storage.ess.logging;

/**
 * This is the basic Logger interface which clients should use
 * for the purpose of logging.
 * <br><br>
 * Clients may use either of 2 types of Loggers.  
 * Loggers which pre-process the logged message 
 * (uses the LogProcessor which should not be shutdown) and
 * Loggers which do not pre-process the logged message.
 */

public abstract class LoggerInterface 
{ 

	/**
	 * Every convenience overload here funnels into the five abstract four-argument methods.
	 * Subclasses only implement those, throwable and the enabled checks.
	 */
	public LoggerInterface()
	{
	}


	/**
	 * Log an error message with the passed message.
	 * 
	 *  
	 * @param message message to log
	 * 
	 */ 


	public void error (String message) {
	 	// Class, method and data are null. LogEntry finds the names from the calling frame, and
	 	// SimpleFormatter adds no data items.
	 	error(message, null, null, null);
	}


	/**
	 * Log a warning message with the passed message.
	 * 
	 * 
	 * @param message message to log
	 * 
	 */ 
	 
	public void warning(String message) {
		// Same as error(String): class, method and data are passed as null.
		warning(message, null, null, null);
	}
	

	/**
	 * Log trace message with the passed message.
	 * 
	 * 
	 * @param message message to log
	 * 
	 */
		  
	public void trace(String message) {
	 	// Same as error(String): class, method and data are passed as null.
	 	trace(message, null, null, null);
	}


	/**
	 * Log general debug message with the passed message.
	 * 
	 * 
	 * @param message message to log
	 * 
	 */ 

	public void debug_general(String message) {
	  
	 	// Same as error(String): class, method and data are passed as null.
	 	debug_general(message, null, null, null);
	}
	
	/**
	 * Log detailed debug message with the passed message.
	 * 
	 * 
	 * @param message message to log
	 * 
	 */
		  
	public void debug_detailed(String message) {
	 	// Same as error(String): class, method and data are passed as null.
	 	debug_detailed(message, null, null, null);
	}
	
	
	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * 
	 * 
	 */
		  
	public void enter(String className, 
	                  String methodName) {
	 	// Entry and exit markers are logged at trace level with the fixed messages "enter" and
	 	// "exit". They appear only where trace is enabled.
	 	trace("enter", className, methodName, null);
	}

	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param param1 The parameter being passed to the method.
	 * 
	 */
		  
	public void enter(String className, 
	                  String methodName, 
	                  Object param1) {
	 	// The single argument becomes a one-element array. A null argument still makes an array,
	 	// but SimpleFormatter skips null elements, so nothing is printed for it.
	 	trace("enter", className, methodName, new Object[]{param1});
	}
	
	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param param1 The parameter being passed to the method.
	 * 
	 */
	public void enter(String className, 
	                  String methodName, 
	                  int param1) {
	 	
	 	// Primitives are boxed so the formatter can print their wrapper class, e.g.
	 	// "java.lang.Integer: 5". The boxing and array are built before trace checks the level, so
	 	// they cost even when trace is off.
	 	trace("enter", className, methodName, new Object[]{new Integer(param1)});
	}
	
	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param param1 The parameter being passed to the method.
	 * 
	 */
	public void enter(String className, 
	                  String methodName, 
	                  long param1) {
	 	// Boxed as Long; the formatter prints "java.lang.Long: " before the value.
	 	trace("enter", className, methodName, new Object[]{new Long(param1)});
	}
	
	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param param1 The parameter being passed to the method.
	 * 
	 */
	public void enter(String className, 
	                  String methodName, 
	                  float param1) {
	 	// Boxed as Float; the formatter prints "java.lang.Float: " before the value.
	 	trace("enter", className, methodName, new Object[]{new Float(param1)});
	}
	
	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param param1 The parameter being passed to the method.
	 * 
	 */
	public void enter(String className, 
	                  String methodName, 
	                  double param1) {
	 	// Boxed as Double; the formatter prints "java.lang.Double: " before the value.
	 	trace("enter", className, methodName, new Object[]{new Double(param1)});
	}
	
	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param param1 The parameter being passed to the method.
	 * 
	 */
	public void enter(String className, 
	                  String methodName, 
	                  boolean param1) {
	 	// Boxed as Boolean; the formatter prints "java.lang.Boolean: " before the value.
	 	trace("enter", className, methodName, new Object[]{new Boolean(param1)});
	}
	
	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param param1 The parameter being passed to the method.
	 * 
	 */
	public void enter(String className, 
	                  String methodName, 
	                  char param1) {
	 	// Boxed as Character; the formatter prints "java.lang.Character: " before the value.
	 	trace("enter", className, methodName, new Object[]{new Character(param1)});
	}
	


	/**
	 * The method called when a procedure is entered.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param params The parameters being passed to the method.
	 * 
	 */
		  
	public void enter(String className, String methodName, Object[] params) {
	 	
	 	// The array is passed as is, so each element prints as its own item. A null array logs the
	 	// marker with no data.
	 	trace("enter", className, methodName, params);
	}


	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * 
	 */
		  
	public void exit(String className, String methodName) {
	 	// Null data: only the "exit" marker with class and method is logged.
	 	trace("exit", className, methodName, null);
	}  
	
	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param retVal The return value being passed back to the caller.
	 * 
	 */
		  
	public void exit(String className, String methodName, Object retVal) {
		
	 	// An array whose static type is Object lands here and is nested as one element.
	 	// SimpleFormatter then prints the array's own toString rather than its items. An array
	 	// typed Object[] picks the overload taking Object[].
	 	trace("exit", className, methodName, new Object[]{retVal});
	}  
	
	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param retVal The return value being passed back to the caller.
	 * 
	 */
		  
	public void exit(String className, 
	                 String methodName, 
	                 int retVal) {
	 	// Boxed so the formatter prints the wrapper class name with the return value.
	 	trace("exit", className, methodName, new Object[]{new Integer(retVal)});
	}  
	
	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param retVal The return value being passed back to the caller.
	 * 
	 */
		  
	public void exit(String className, 
	                 String methodName, 
	                 long retVal) {
	 	// Boxed as Long, like the int overload.
	 	trace("exit", className, methodName, new Object[]{new Long(retVal)});
	}  
	
	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param retVal The return value being passed back to the caller.
	 * 
	 */
		  
	public void exit(String className, 
	                 String methodName, 
	                 float retVal) {
	 	// Boxed as Float, like the int overload.
	 	trace("exit", className, methodName, new Object[]{new Float(retVal)});
	}  
	
	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param retVal The return value being passed back to the caller.
	 * 
	 */
		  
	public void exit(String className, 
	                 String methodName, 
	                 double retVal) {
	 	// Boxed as Double, like the int overload.
	 	trace("exit", className, methodName, new Object[]{new Double(retVal)});
	}
	
	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param retVal The return value being passed back to the caller.
	 * 
	 */
		  
	public void exit(String className, 
	                 String methodName, 
	                 boolean retVal) {
	 	// Boxed as Boolean, like the int overload.
	 	trace("exit", className, methodName, new Object[]{new Boolean(retVal)});
	}  
	
	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param retVal The return value being passed back to the caller.
	 * 
	 */
		  
	public void exit(String className, 
	                 String methodName, 
	                 char retVal) {
	 	// Boxed as Character, like the int overload.
	 	trace("exit", className, methodName, new Object[]{new Character(retVal)});
	}  


	/**
	 * The method called when a procedure is exited.
	 * 
	 * 
	 * @param className The name of the calling class.
	 * @param methodName The name of the called method.
	 * @param retVal The return values being passed back to the caller.
	 * 
	 */
		  
	public void exit(String className, String methodName, Object[] retVal) {
	 	
	 	// The return values are passed through unchanged, as in enter with an array.
	 	trace("exit", className, methodName, retVal);
	}  

	
	/**
	 * Log an error message with the passed message and data.
	 * 
	 *  
	 * @param message message to log
	 * @param data array of data to log
	 * 
	 */ 	
	public void error (String message, 
	                   Object[] data) {
	 	// Class and method names are null here. Only the message and data identify the call.
	 	error(message, null, null, data);
	}

	/**
	 * Logs a warning message with the passed message and data.
	 * 
	 * 
	 * @param message message to log
	 * @param data array of data to log
	 * 
	 */
	 	 
	public void warning(String message, 
	                    Object[] data) {
	 	
	 	// Class and method names are null here, as in error(String, Object[]).
	 	warning(message, null, null, data);
	}

	/**
	 * Logs a trace message with the passed message and data.
	 * 
	 * 
	 * @param message message to log
	 * @param data array of data to log
	 * 
	 */ 
	public void trace(String message, 
	                  Object[] data) {
	 	// Class and method names are null here, as in error(String, Object[]).
	 	trace(message, null, null, data);
	}

	/**
	 * Logs a debug_general message with the passed message and data.
	 * 
	 * 
	 * @param message message to log
	 * @param data array of data to log
	 * 
	 */ 
	public void debug_general(String message, 
	                          Object[] data) {
	 	// Class and method names are null here, as in error(String, Object[]).
	 	debug_general(message, null, null, data);
	}

	/**
	 * Logs detailed debug messages with the passed message and data.
	 * 
	 * 
	 * @param message message to log
	 * @param data array of data to log
	 * 
	 */
	public void debug_detailed(String message, 
	                          Object[] data) {
	 	// Class and method names are null here, as in error(String, Object[]).
	 	debug_detailed(message, null, null, data);
	}
	
	/**
     * Logs the passed <code>Throwable</code>.
     * 
     * 
     * @param t <code>Throwable</code> to log
     * 
     */ 
    public abstract void throwable(Throwable t);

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
	public abstract void error (String message, String className, String methodName, Object[] data);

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
	public abstract void warning(String message, String className, String methodName, Object[] data);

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
	public abstract void trace(String message, String className, String methodName, Object[] data);
	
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
	public abstract void debug_general(String message, String className, String methodName, Object[] data);
	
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
    public abstract void debug_detailed(String message, String className, String methodName, Object[] data);
	
	/**
	 * Gets whether error logging is enabled.
	 * 
	 * @return whether error logging is enabled
	 */
	public abstract boolean errorLoggingEnabled();

	/**
	 * Gets whether warning logging is enabled.
	 * 
	 * @return whether warning logging is enabled
	 */
	public abstract boolean warningLoggingEnabled();

	/**
	 * Gets whether trace logging is enabled.
	 * 
	 * @return whether trace logging is enabled
	 */
	public abstract boolean traceLoggingEnabled();
	
	/**
	 * Gets whether debug_general logging is enabled.
	 * 
	 * @return whether debug_general logging is enabled
	 */
	public abstract boolean debug_generalLoggingEnabled();
	
	/**
     * Gets whether debug_detailed logging is enabled.
     * 
     * @return whether debug_detailed logging is enabled
     */
    public abstract boolean debug_detailedLoggingEnabled();

}
