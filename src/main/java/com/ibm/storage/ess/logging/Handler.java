package com.ibm.storage.ess.logging;

/**
 * This is the parent class for handlers and automatically sets the default formatter and level.
 */
public abstract class Handler {

    /**
     * The object which is used to format the LogEntry objects in a log-specific way.
     */
    private Formatter formatter = new SimpleFormatter();

    /**
     * The object which is used to filter the LogEntry objects in a log-specific way.
     */
    private Level level = Level.LEVEL_ALL;

    /**
     * Sets the formatter to be used by this Handler.
     * 
     * @param f a Formatter
     */
    void setFormatter(Formatter f) {
        // A null formatter or level makes validate() return false.
        formatter = f;
    }

    /**
     * Sets the level to be used by this Handler.
     * 
     * @param l a Level
     */
    void setLevel(Level l) {
        level = l;
    }

    /**
     * Used to determine whether the Handler is validly configured.
     * 
     * @return true if the Handler is configured, false otherwise
     */
    boolean validate() {
        // Both the level and the formatter are needed by handle(), which uses them without null
        // checks.
        if (level != null && formatter != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Outputs information about a log entry.
     * 
     * @param le a LogEntry to be logged
     */
    synchronized void handle(LogEntry le) {
        // handle is synchronized, so entries arriving from different threads reach output() one at
        // a time. It also means FileHandler's lazy configure runs only once. The level test is a
        // bit overlap, see Level.contains.
        if (level.contains(le.getLevel())) {
            output(formatter.format(le));
        }
    }

    /**
     * Abstract method that must be implemented to perform the actual logging of the LogEntry.
     * 
     * @param s The formatted log entry
     */
    protected abstract void output(String s);

    /**
     * Method that can be implemented to stop outputting to the Handler.
     */
    protected void stop() {
        // nothing here. handler's don't HAVE to implement this.
    }

    /**
     * Method that gets called when the log manager shuts down.
     */
    void stopLogging() {
        stop();
    }
}
