package com.ibm.storage.ess.logging;

/**
 * Defines the different levels that an object can have.
 */
public class Level implements Comparable {

    /**
     * Signifies that this Level should filter everything.
     */
    public static final int NONE = 0;

    /**
     * As a filter value, signifies that only messages with the ERROR value should be processed.
     */
    public static final int ERROR = 1;

    /**
     * As a filter value, signifies that only messages with the THROWABLE value should be processed.
     */
    public static final int THROWABLE = 2;

    /**
     * As a filter value, signifies that only messages with the WARNING value should be processed.
     */
    public static final int WARNING = 16;

    /**
     * As a filter value, signifies that only messages with the TRACE value should be processed.
     */
    public static final int TRACE = 256;

    /**
     * As a filter value, signifies to only process messages with the DEBUG_GENERAL value.
     */
    public static final int DEBUG_GENERAL = 4096;

    /**
     * As a filter value, signifies to only process messages with the DEBUG_DETAILED value.
     */
    public static final int DEBUG_DETAILED = 65536;

    /**
     * Signifies that this Level should accept everything.
     */
    public static final int ALL = -1;

    /**
     * As a filter value, signifies that no messages should be processed.
     */
    static final Level LEVEL_NONE = new Level(NONE);

    /**
     * As a message value, specifies that this message is an error message. As a filter value, signifies to only process messages with the
     * LEVEL_ERROR value.
     */
    static final Level LEVEL_ERROR = new Level(ERROR);

    /**
     * As a message value, specifies that this message logs a caught exception. As a filter value, signifies to only process messages with
     * the LEVEL_THROWABLE value.
     */
    static final Level LEVEL_THROWABLE = new Level(THROWABLE);

    /**
     * As a message value, specifies that this message is a warning message that something has gone wrong in the system. As a filter value,
     * signifies to only process messages with the LEVEL_WARNING value.
     */
    static final Level LEVEL_WARNING = new Level(WARNING);

    /**
     * As a message value, specifies that this message is a trace message. As a filter value, signifies to only process messages with the
     * LEVEL_TRACE value.
     */
    static final Level LEVEL_TRACE = new Level(TRACE);

    /**
     * As a message value, specifies that this message is for debug general. As a filter value, signifies to only process messages with the
     * LEVEL_DEBUG_GENERAL value.
     */
    static final Level LEVEL_DEBUG_GENERAL = new Level(DEBUG_GENERAL);

    /**
     * As a message value, specifies that this message is for detailed debugging. As a filter value, signifies to only process messages with
     * the LEVEL_DEBUG_DETAILED value.
     */
    static final Level LEVEL_DEBUG_DETAILED = new Level(DEBUG_DETAILED);

    /**
     * As a filter value, signifies to process all messages and ignore the message's value.
     */
    static final Level LEVEL_ALL = new Level(ALL);

    private int level = ALL;

    /**
     * Constructor which assigns a level to the Level object.
     * 
     * @param l the value of the level
     */
    Level(int l) {
        level = l;
    }

    /**
     * Returns the level value for the Level object.
     * 
     * @return the level value
     */
    int intValue() {
        return level;
    }

    /**
     * Compares this Level object to the one given and returns true if the given Level object contains all the flags of this
     * Level object.
     * 
     * @param l another Level to compare against
     * @return true if every flag of this Level is set in the given one
     */
    boolean containsAll(Level l) {
        // True when every bit of this level is also set in l. For example, ERROR|WARNING (17)
        // against ALL (-1): -1 & 17 = 17, so the result is true.
        if ((l.level & level) == level) {
            return true;
        }
        return false;
    }

    /**
     * Compares this Level object to the one given and returns true if this Level object represents a level that wants to process the given
     * Level object.
     * 
     * @param l another Level to compare against
     * @return true if this Level object will process the given one
     */
    boolean contains(Level l) {
        // The test is "> 0", not "!= 0". A filter of ALL (-1) with any positive entry level x
        // gives x and accepts it. LEVEL_ALL against LEVEL_ALL gives -1, which is rejected. NONE
        // (0) never matches. Example: WARNING|TRACE (272) & WARNING (16) = 16, so the entry is
        // accepted.
        if ((l.level & level) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares this Level object with another Level object.
     * 
     * @param o another Level object
     * @return an int indicating the difference between this object and the given one
     * @throws ClassCastException if the given Object is not of type Level
     */
    public int compareTo(Object o) throws ClassCastException {
        // All defined values are small, so the subtraction cannot overflow. ALL (-1) sorts before
        // NONE (0).
        return level - ((Level) o).level;
    }

    /**
     * Tests for equality between this Level and another Level object.
     * 
     * @param o another object
     * @return boolean true if the given Object is a Level and has the same level value
     */
    public boolean equals(Object o) {
        if (o instanceof Level) {
            if (((Level) o).level == level) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Creates a String representation of the Level and returns it.
     * 
     * @return the String representation of the Level
     */
    public String toString() {
        // ALL and NONE are handled first because the flag tests below would list every name for
        // ALL and produce an empty string for NONE.
        if (level == ALL) {
            return "ALL";
        } else if (level == NONE) {
            return "NONE";
        } else {
            // Names follow this fixed order, not bit order, and each is followed by a space.
            StringBuffer sb = new StringBuffer();
            if (contains(LEVEL_ERROR)) {
                sb.append("ERROR ");
            }
            if (contains(LEVEL_WARNING)) {
                sb.append("WARNING ");
            }
            if (contains(LEVEL_TRACE)) {
                sb.append("TRACE ");
            }
            if (contains(LEVEL_DEBUG_GENERAL)) {
                sb.append("DEBUG_GENERAL ");
            }
            if (contains(LEVEL_DEBUG_DETAILED)) {
                sb.append("DEBUG_DETAILED ");
            }
            if (contains(LEVEL_THROWABLE)) {
                sb.append("THROWABLE");
            }
            // trim removes the trailing space left when THROWABLE is not set.
            return sb.toString().trim();
        }
    }

}
