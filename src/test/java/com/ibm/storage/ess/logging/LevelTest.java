package com.ibm.storage.ess.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Tests the bit rules and the names of Level.
 */
public class LevelTest {

    /**
     * contains tests for a shared positive bit, containsAll for every bit.
     */
    @Test
    public void containsTestsForAnOverlappingBit() {
        Level errorWarning = new Level(Level.ERROR | Level.WARNING);
        assertTrue(errorWarning.contains(Level.LEVEL_WARNING));
        assertFalse(errorWarning.contains(Level.LEVEL_TRACE));
        assertTrue(Level.LEVEL_ALL.contains(Level.LEVEL_DEBUG_DETAILED));
        assertFalse(Level.LEVEL_ALL.contains(Level.LEVEL_ALL));
        assertFalse(Level.LEVEL_NONE.contains(Level.LEVEL_ERROR));
        assertTrue(errorWarning.containsAll(Level.LEVEL_ALL));
        assertFalse(errorWarning.containsAll(Level.LEVEL_ERROR));
    }

    /**
     * Names are ALL, NONE, or the set flags in a fixed order.
     */
    @Test
    public void namesFollowAFixedOrder() {
        assertEquals("ALL", Level.LEVEL_ALL.toString());
        assertEquals("NONE", Level.LEVEL_NONE.toString());
        assertEquals("ERROR WARNING DEBUG_DETAILED THROWABLE",
                new Level(Level.THROWABLE | Level.DEBUG_DETAILED | Level.WARNING | Level.ERROR).toString());
        assertEquals("TRACE", Level.LEVEL_TRACE.toString());
    }
}
