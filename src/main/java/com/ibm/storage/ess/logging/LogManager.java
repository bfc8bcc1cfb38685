package com.ibm.storage.ess.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The LogManager is responsible for reading the configuration rules and initializing the Loggers and Handlers, and
 * keeping track of all those instances. It can also provide the Logger list upon request.
 * 
 */
public class LogManager {

    /**
     * Set by the first getLogManager call. The shutdown hook and getLogProcessor read it through
     * this field.
     */
    static LogManager lm = null;

    private Hashtable loggers;

    private Hashtable handlers;

    private Hashtable names;

    private LogProcessor lp;

    /**
     * Creates a LogManager which looks into the configured properties file for configuration.
     * 
     * @return an instance of the log manager
     */
    public static synchronized LogManager getLogManager() {
        // Only the first call creates and configures the manager. Later calls return it unchanged.
        if (lm == null) {
            lm = new LogManager();
            lm.configure();
        }
        return lm;
    }

    /**
     * Creates a LogManager which reads in the properties from the InputStream passed and configures itself from there.
     * This method can be used to override any other configuration settings for the logging framework.
     * 
     * @param configStream the InputStream containing the logging configuration properties
     * @return an instance of the log manager
     */
    public static synchronized LogManager getLogManager(InputStream configStream) {
        // The stream is used only if no manager exists yet. Once created, a later stream is
        // ignored.
        if (lm == null) {
            lm = new LogManager();
            lm.setConfigurationStream(configStream);
            lm.configure();
        }
        return lm;
    }

    /**
     * Provides the single LogProcessor which performs asynchronous logging.
     * 
     * @return The LogProcessor that is the only processor
     */
    static LogProcessor getLogProcessor() {
        // Returns null when the configuration turned the processor off.
        return lm.lp;
    }

    private Properties configRules;

    private boolean loggingStopped;

    /**
     * The one and only constructor for this object. Perform some initialization. Immediately after object creation, the configuration
     * information must be set and the logging environment must be configured.
     */
    private LogManager() {
        configRules = null;
        loggingStopped = false;
        
        // When the system shutsdown, this log manager should clean up logging
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                lm.stopLogging();
            }
        });
    }

    /**
     * Sets the configuration stream which consists of all the rules about logging.
     * 
     * @param configStream the InputStream holding the logging rules
     */
    private void setConfigurationStream(InputStream configStream) {
        configRules = new Properties();
        try {
            // Read errors are ignored, and whatever properties were loaded before the error are
            // used.
            configRules.load(configStream);
        } catch (IOException e) {
        }
    }

    /**
     * Configures the loggers and handlers from the configuration properties.
     */
    private void configure() {
        loggers = new Hashtable();
        names = new Hashtable();
        handlers = new Hashtable();

        // configRules is still null only when no stream was supplied, so the file is read instead.
        if (configRules == null) {
            loadConfiguration();
        }
        // The key is removed, not just read. Otherwise configureLoggers would split it at its last
        // dot into a logger "com.ibm.storage.ess.logging.LogProcessor" with option "on".
        String processorOn = (String) configRules.remove("com.ibm.storage.ess.logging.LogProcessor.on");
        // Only "false", ignoring case, turns the processor off. A missing key starts it.
        if (processorOn != null && processorOn.equalsIgnoreCase("false")) {
            Logger.setProcessorOn(false);
        } else {
            lp = new LogProcessor();
            lp.start();
            Logger.setProcessorOn(true);
        }
        // The default logger must exist before configureLoggers, because findParentLoggerName
        // falls back to "default".
        configureDefaultLogger();
        configureLoggers();
    }

    /**
     * Slurps in the properties files rules used to configure the logging framework. The file is pointed to by the system property
     * <tt>com.ibm.storage.ess.logging</tt> which defaults to <em>logger.properties</em> in the current directory.
     */
    private void loadConfiguration() {
        configRules = new Properties();
        try {
            String fileName = System.getProperty("com.ibm.storage.ess.logging", "logger.properties");
            File f = new File(fileName);
            FileInputStream fis = null;
            if (f.exists()) {
                // If the file is absent, configRules stays empty and only the default logger is
                // configured.
                fis = new FileInputStream(fileName);
            } else {
                return;
            }
            try {
                configRules.load(fis);
            } finally {
                fis.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a default Logger instance which will log to the file java.log with a SimpleFormatter object for all log messages regardless
     * of level.
     */
    private void configureDefaultLogger() {
        Logger defaultLogger = Logger.newLoggerInstance(null);
        // "java.log" is relative to the working directory and is not rotated, because setRotate is
        // never called.
        Handler h = new FileHandler("java.log");
        h.setLevel(Level.LEVEL_ALL);
        h.setFormatter(new SimpleFormatter());
        defaultLogger.setHandlers(new Handler[] { h });
        defaultLogger.setLevel(Level.LEVEL_ALL);
        defaultLogger.logWithParent(false);
        loggers.put("default", defaultLogger);
    }

    /**
     * Goes over the logging configuration properties and begins to configure each logger.
     */
    private void configureLoggers() {
        Set keys = configRules.keySet();
        String key = null;
        int lastDot = 0;

        // keys without a dot define handlers; all other keys are
        // stored as name/option pairs for later processing.
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            key = (String) i.next();
            lastDot = key.lastIndexOf('.');
            // A key without a dot names a handler, and its value is the handler class. For
            // example, "h1=...ConsoleHandler". Other keys split at the last dot: "h1.level" is
            // stored as name "h1" with option "level", and "foo.bar.level" as name "foo.bar".
            if (lastDot < 0) {
                processNewHandler(key);
            } else {
                storeName(key, lastDot);
            }
        }
        // Handlers must be built and set up before loggers look them up by name.
        processHandlers();
        processLoggers();
        validateLoggers();
    }

    /**
     * Applies the configured options to each Handler. A Handler whose options cannot be applied is dropped.
     */
    private void processHandlers() {
        Set keys = handlers.keySet();
        Iterator i = keys.iterator();
        String value = null;
        String option = null;
        String handlerName = null;
        Handler handler = null;
        Vector options = null;
        Class handlerClass = null;
        StringBuffer methodName = null;
        Method setterMethod = null;
        
        while (i.hasNext()) {
            handlerName = (String) i.next();
            handler = (Handler) handlers.get(handlerName);
            // Removed so that processLoggers does not also create a logger named after the
            // handler. A handler with no options keeps its defaults.
            options = (Vector) names.remove(handlerName);
            if (handler == null || options == null) {
                continue;
            }
            int optionSize = options.size();
            try {
                for (int j = 0; j < optionSize; j++) {
                    option = (String) options.get(j);
                    value = (String) configRules.remove(handlerName + "." + option);
                    if (option.equalsIgnoreCase("level")) {
                        handler.setLevel(buildLevelObject(value));
                    } else if (option.equalsIgnoreCase("formatter")) {
                        handler.setFormatter((Formatter) getNewInstance(value));
                    } else {
                        // any other option is passed to the matching setter, e.g. "file" -> setFile(String)
                        handlerClass = handler.getClass();
                        // "file" becomes "setFile" and "keep" becomes "setKeep". getMethod finds
                        // only public setters taking a single String.
                        methodName = new StringBuffer("set");
                        methodName.append(option.substring(0, 1).toUpperCase());
                        methodName.append(option.substring(1));
                        setterMethod = handlerClass.getMethod(methodName.toString(), new Class[] { String.class });
                        setterMethod.invoke(handler, new Object[] { value });
                    }
                }
            } catch (Exception e) {
                // A handler with any failed option is reported and dropped, and loggers naming it
                // will not find it.
                e.printStackTrace();
                i.remove();
            }
        }
    }

    /**
     * Builds a Level object from the string provided.
     * 
     * @param value the String to be used in the creation of the Level
     * @return A Level object with the flags set based on the provided String.
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    private Level buildLevelObject(String value) throws IllegalAccessException, NoSuchFieldException {
        int level = 0;
        // Tokens are split on spaces and commas. Each token must match a public static int field
        // of Level after upper-casing. For example, "error, warning" gives 1 | 16 = 17. An empty
        // value gives 0 (NONE). An unknown token throws NoSuchFieldException.
        StringTokenizer st = new StringTokenizer(value, " ,");
        while (st.hasMoreTokens()) {
            Field f = Level.class.getField(st.nextToken().toUpperCase());
            level |= f.getInt(null);
        }
        return new Level(level);
    }

    /**
     * Configures the Logger objects, first by creating them and then by setting their attribute values. The loggers are created by
     * processing the logger's name. A Logger object whose name begins with another Logger's name is considered to be the child logger of
     * the parent, for example, foo.bar being the child of foo. Logger values are initialized by examining the contents of the
     * configuration properties.
     */
    private void processLoggers() {
        String loggerName = null;
        Vector options = null;
        String option = null;
        String value = null;
        Logger l = null;
        Logger parent = null;
        String parentName = null;

        // create a List from the Map of all the logger names so that
        // we process it in sorted order alphabetically. This is done so
        // that parent loggers are created before their children.
        Vector keys = new Vector(names.keySet());
        // A name sorts before every name it is a prefix of, so "foo" is created before "foo.bar"
        // and can be found as its parent.
        Collections.sort(keys);
        int keyCount = keys.size();
        for (int i = 0; i < keyCount; i++) {
            loggerName = (String) keys.get(i);
            // Options under "default" are ignored, so the built-in default logger is never
            // replaced.
            if (loggerName.equalsIgnoreCase("default")) {
                continue;
            }
            parentName = findParentLoggerName(loggerName);
            parent = (Logger) loggers.get(parentName);
            l = Logger.newLoggerInstance(parent);
            // Top-level loggers do not also pass entries to the default logger.
            if (parentName.equals("default")) {
                l.logWithParent(false);
            }
            loggers.put(loggerName, l);
            options = (Vector) names.get(loggerName);
            int optionSize = options.size();
            for (int j = 0; j < optionSize; j++) {
                option = (String) options.get(j);
                // Read with getProperty, not removed as in processHandlers.
                value = configRules.getProperty(loggerName + "." + option);
                if (option.equals("level")) {
                    try {
                        l.setLevel(buildLevelObject(value));
                    } catch (Exception e) {
                        // The error is printed and the logger keeps the level it already had.
                        e.printStackTrace();
                    }
                } else if (option.equals("handlers")) {
                    addHandlersToLogger(l, value);
                } else if (option.equals("filter")) {
                    try {
                        l.setFilter((Filter) getNewInstance(value));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (option.equals("logWithParent")) {
                    // Only "true", ignoring case, enables it. Any other value disables it.
                    l.logWithParent(Boolean.valueOf(value).booleanValue());
                }
            }
        }
    }

    /**
     * Ensures that the new Logger objects have been configured properly. For each Logger that has an incorrect configuration (no
     * formatters, no level, etc) find the parent Logger and report a helpful message.
     */
    private void validateLoggers() {
        // Sorted as in processLoggers, so a parent is dropped before its children are reported.
        Vector sorted = new Vector(loggers.keySet());
        Collections.sort(sorted);
        Enumeration keys = sorted.elements();
        String key = null;
        Logger logger = null;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            logger = (Logger) loggers.get(key);
            if (!logger.validate()) {
                // The problem is reported through the nearest configured ancestor, or the default
                // logger if there is none.
                Logger parent = getLogger(findParentLoggerName(key));
                parent.error("The LogManager had an error while processing the logger " + key + " and will not use that logger.");
                loggers.remove(key);
            }
        }
    }

    /**
     * Finds the correct parent name for a provided name. If no existing Logger name is a dotted prefix of the given name, then the
     * default parent is returned.
     * 
     * @param loggerName
     * @return the name of the Logger which is to be the parent of this one.
     */
    private String findParentLoggerName(String loggerName) {
        // The last segment is stripped repeatedly. "a.b.c" tries "a.b" and then "a", and falls
        // back to "default". The test is "> 0", so a name starting with a dot never tries the
        // empty string. Only loggers already created count.
        int lastDot = loggerName.lastIndexOf('.');
        String parentName = loggerName;
        while (lastDot > 0) {
            parentName = parentName.substring(0, lastDot);
            if (loggers.containsKey(parentName)) {
                return parentName;
            }
            lastDot = parentName.lastIndexOf('.');
        }
        return "default";
    }

    /**
     * Given the name of a Logger object, this will return a list of all the Logger's that have the provided logger name for a prefix. In
     * other words, this returns a list of the children loggers of this logger.
     * 
     * @param loggerName
     * @return the Vector of the children Loggers of the provided logger
     */
    private Vector findChildLoggers(String loggerName) {
        Iterator i = loggers.keySet().iterator();
        String name = null;
        Vector children = new Vector();
        while (i.hasNext()) {
            name = (String) i.next();
            if (name.startsWith(loggerName)) {
                children.add(loggers.get(name));
            }
        }
        return children;
    }

    /**
     * Attaches Handlers to the provided Logger instance, given a String object containing the handler names.
     * 
     * @param l The Logger to which the Handlers will be added
     * @param value the String containing the names of the Handler objects
     */
    private void addHandlersToLogger(Logger l, String value) {
        StringTokenizer st = new StringTokenizer(value, " ,");
        String handlerName = null;
        int handlerCount = st.countTokens();
        Handler h = null;
        // Sized by token count. A name with no handler leaves null at its position.
        Handler[] hs = new Handler[handlerCount];
        for (int i = 0; i < handlerCount; i++) {
            handlerName = st.nextToken();
            h = (Handler) handlers.get(handlerName);
            if (h != null) {
                hs[i] = h;
            }
        }
        l.setHandlers(hs);
    }

    /**
     * Creates a new Handler object and stores it for later use.
     * 
     * @param key the name associated with this handler
     */
    private void processNewHandler(String key) {
        try {
            String value = configRules.getProperty(key);
            // The value must be a fully qualified Handler class name. On failure the stack trace
            // is printed and the name has no handler.
            Handler h = (Handler) getNewInstance(value);
            handlers.put(key, h);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used while stepping through the properties list. This method splits the key into a name and an option, initializes the name
     * bookkeeping object if needed and adds the option to the list for that name.
     * 
     * @param key the property key
     * @param lastDot the index of the last dot in the key
     */
    private void storeName(String key, int lastDot) {
        // Split at the last dot: "foo.bar.level" gives name "foo.bar" and option "level". Repeated
        // keys add the option again.
        String name = key.substring(0, lastDot);
        String option = key.substring(lastDot + 1);
        if (!names.containsKey(name)) {
            names.put(name, new Vector());
        }
        ((Vector) names.get(name)).add(option);
    }

    /**
     * Dynamically creates a new Object of the class provided by the String.
     * 
     * @param className the String containing the name of the class
     * @return the object instance
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    private Object getNewInstance(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The class needs an accessible no-argument constructor.
        return Class.forName(className).newInstance();
    }

    /**
     * Gets a Logger instance with the provided name. The instance that is returned is either an existing one with that name or the
     * nearest configured parent Logger.
     * 
     * @param name the name of the Logger to return
     * @return the Logger object
     */
    public Logger getLogger(String name) {
        // folks are going to be calling this method loads. make sure it's as fast as possible.
        Logger l = (Logger) loggers.get(name);
        // An unknown name falls back to its nearest configured ancestor, or to "default".
        if (l == null) {
            String parentName = findParentLoggerName(name);
            l = (Logger) loggers.get(parentName);
        }
        return l;
    }

    synchronized void stopLogging() {
        // The flag, under this lock, makes the shutdown hook and an explicit call stop things only
        // once.
        if (!loggingStopped) {
            loggingStopped = true;
            // the processor is stopped first so that queued entries
            // are flushed before the handlers and loggers stop.
            if (lp != null) {
                // The processor is drained before the handlers close their streams, so queued
                // entries are still written.
                lp.stopProcessing();
            }

            Iterator i = handlers.keySet().iterator();
            // stop all the handlers from working.
            while (i.hasNext()) {
                ((Handler) handlers.get(i.next())).stopLogging();
            }

            // stop all the loggers from working.
            i = loggers.keySet().iterator();
            while (i.hasNext()) {
                ((Logger) loggers.get(i.next())).stopLogging();
            }
        }
    }

    /**
     * For testing.
     */
    public static void main(String[] args) {
        LogManager lm = LogManager.getLogManager();
        Iterator i = lm.loggers.keySet().iterator();
        String key = null;
        while (i.hasNext()) {
            key = (String) i.next();
        }
        Logger l = lm.getLogger("default");
        l = lm.getLogger("logger1");
        l = lm.getLogger("logger2");
        l = lm.getLogger("logger2.l2");
        l.error("This is a warning");

        lm.stopLogging();
    }
}
