package com.ibm.storage.ess.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

/**
 * Contains all the relevant information about a log entry request.
 */
public class LogEntry {

    private Level level;

    private Logger logger;

    private long timeStamp;

    private String className;

    private String methodName;

    private String message;

    private Object[] data;

    private Throwable t;

    /**
     * The constructor for this class. It initializes all of the internal fields and captures the current stack so that the class and
     * method names can be determined later if they were not supplied. The classname and method name must be the names of the classes
     * and method that made the original call into the logger class.
     * 
     * @param le The level associated with this log entry
     * @param lo The Logger class that originally received the log entry
     * @param ts The timestamp associated with this log entry
     * @param cn The classname of the class that called this log entry
     * @param mn The method name of the method that called this log entry
     * @param m The message associated with this log entry
     * @param d The data associated with this log entry
     */
    LogEntry(Level le, Logger lo, long ts, String cn, String mn, String m, Object[] d) {
        level = le;
        logger = lo;
        timeStamp = ts;
        // The stack is captured here, on the thread making the logging call. The names may be
        // resolved later on the LogProcessor thread, where a fresh stack would not show the
        // caller.
        t = new Throwable();
        className = cn;
        methodName = mn;
        message = m;
        data = d;
    }

    /**
     * Determines the correct classname and methodname from internal Throwable.
     */
    private void setClassAndMethodNames() {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);

            StringTokenizer tokenizer = new StringTokenizer(sw.getBuffer().toString(), "\n\r");
            // The first line is the Throwable's own description, not a stack frame.
            String line = tokenizer.nextToken();
            // first line is going to be the Throwable classname, so
            // skip it and find the first stack frame outside the
            // logging package; that is the caller we want.
            while (tokenizer.hasMoreTokens()) {
                line = tokenizer.nextToken();
                // The caller is the first frame whose text lacks the logging package name. If
                // every frame is inside the package, the last frame is used.
                if (line.indexOf("com.ibm.storage.ess.logging") < 0) {
                    break;
                }
            }
            if (line != null) {
                // A frame reads like "at pkg.Cls.method(Cls.java:10)". Splitting on whitespace and
                // '(' gives "at", then "pkg.Cls.method", which is split at its last dot into
                // "pkg.Cls" and "method".
                StringTokenizer st = new StringTokenizer(line, " \t\n\r\f(");
                st.nextToken();
                String fullName = st.nextToken();
                int index = fullName.lastIndexOf('.');
                className = fullName.substring(0, index);
                methodName = fullName.substring(index + 1, fullName.length());
            } else {
                className = "";
                methodName = "";
            }
        } catch (Exception e) {
            // On any failure both names become empty strings instead of null, so later getters do
            // not parse again.
            className = "";
            methodName = "";
        }
    }

    /**
     * Returns the level associated with the log entry.
     * 
     * @return the Level representing this log entry.
     */
    public Level getLevel() {
        return level;
    }

    /**
     * Returns the Logger object that holds all of the knowledge of how to log the entry.
     * 
     * @return the Logger objects associated with the log entry.
     */
    Logger getLogger() {
        return logger;
    }

    /**
     * Returns the timestamp associated with the log entry.
     * 
     * @return the long timestamp of the log entry.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Returns the name of the classname that requested the log entry.
     * 
     * @return the String representation of the class name.
     */
    public String getClassName() {
        if (className == null) {
            // Resolving overwrites both names. If a class name was supplied but the method name
            // was null, getMethodName replaces the supplied class name too.
            setClassAndMethodNames();
        }
        return className;
    }

    /**
     * Returns the name of the method that requested the log entry.
     * 
     * @return the String representation of the method name.
     */
    public String getMethodName() {
        if (methodName == null) {
            setClassAndMethodNames();
        }
        return methodName;
    }

    /**
     * Returns the message associated with the log entry. If the message is null, an empty String is returned.
     * 
     * @returns the String representation of the log entry.
     */
    public String getMessage() {
        if (message == null) {
            // Replaced once, so formatters can use the message without checking for null.
            message = "";
        }
        return message;
    }

    /**
     * Returns the data associated with the log entry. If no data was added by the log request, a zero-length Object array is returned
     * instead of null.
     * 
     * @returns the object array containing the data additionally added to the log entry
     */
    public Object[] getData() {
        if (data == null) {
            // The empty array is stored, so later calls return the same instance.
            data = new Object[0];
        }
        return data;
    }

}
