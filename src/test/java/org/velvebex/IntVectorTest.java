/*
 * Checks IntVector as a sorted set of ints in which indexOf adds a missing value and returns its
 * position.
 */
package org.velvebex;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntVectorTest {
    @Test
    public void keepsValuesInOrderAndFindsThem() {
        IntVector v = new IntVector(null);
        int[] inserted = { 50, 10, 30, 10, 70, 20, 50 };
        for (int i = 0; i < inserted.length; i++) {
            // 10 and 50 each come twice but are held once, leaving 10, 20, 30, 50, 70.
            v.indexOf(inserted[i]);
        }
        assertEquals(1, v.indexOf(20));
        assertEquals(3, v.indexOf(50));
        // 90 is missing, so indexOf adds it at the end, position 5, and remove takes it out again.
        assertEquals(5, v.indexOf(90));
        v.remove(90);
        assertArrayEquals(new int[] { 10, 20, 30, 50, 70 }, v.toArray());
        // upperBound gives the position after the last value not above the key: 3 for 30, 2 for
        // 25.
        assertEquals(3, v.upperBound(30));
        assertEquals(2, v.upperBound(25));
        assertEquals(5, v.occurrences(35));
        // Removing 31, a value that is not held, changes nothing.
        v.remove(31);
        v.remove(30);
        assertArrayEquals(new int[] { 10, 20, 50, 70 }, v.toArray());
    }

    @Test
    public void growsPastItsCapacityInOrder() {
        IntVector v = new IntVector(null);
        for (int i = 500; i > 0; i--) {
            // Evens from 1000 downwards and odds from 1 upwards arrive interleaved: 1000 values
            // that must come out as 1 to 1000.
            v.indexOf(2 * i);
            v.indexOf(1001 - 2 * i);
        }
        int[] values = v.toArray();
        assertEquals(1000, values.length);
        for (int i = 0; i < values.length; i++) {
            assertEquals(i + 1, values[i]);
        }
    }
}
