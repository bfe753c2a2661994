/*
 * Checks Sorter on Object arrays, Vectors and String arrays against Arrays.sort, and Sorter.find
 * against an index worked out by hand. Num supplies the ItemComparer ordering, and the seeded
 * Random draws the same values on every run.
 */
package org.c.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;
import java.util.Vector;
import org.junit.Test;

public class SorterTest {
    static class Num implements ItemComparer {
        final int n;

        Num(int n) {
            this.n = n;
        }

        /**
         * Values stay between 0 and 95 here, so the subtraction cannot overflow and its sign gives
         * the order.
         */
        public int compare(Object o) {
            return n - ((Num) o).n;
        }
    }

    static int[] values(Object[] items) {
        int[] result = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            result[i] = ((Num) items[i]).n;
        }
        return result;
    }

    @Test
    public void sortsArraysVectorsAndStringsWithDuplicates() {
        Random random = new Random(3);
        // Sizes start at 0, so empty and one-element inputs are covered; with only ten values to
        // draw from, duplicates are certain from eleven items on.
        for (int size = 0; size < 40; size++) {
            int[] expected = new int[size];
            Num[] items = new Num[size];
            Vector vector = new Vector();
            String[] strings = new String[size];
            for (int i = 0; i < size; i++) {
                expected[i] = random.nextInt(10);
                items[i] = new Num(expected[i]);
                vector.addElement(items[i]);
                // A single digit after the same prefix sorts as text in the same order as the
                // numbers, so one expected array serves all three inputs.
                strings[i] = "s" + expected[i];
            }
            Sorter.sort(items);
            Sorter.sort(vector);
            Sorter.sort(strings);
            Arrays.sort(expected);
            assertArrayEquals(expected, values(items));
            assertArrayEquals(expected, values(vector.toArray()));
            for (int i = 0; i < size; i++) {
                assertEquals("s" + expected[i], strings[i]);
            }
        }
    }

    @Test
    public void findGivesTheIndexOrTheInsertionPoint() {
        for (int size = 0; size < 9; size++) {
            Num[] items = new Num[size];
            Vector vector = new Vector();
            for (int i = 0; i < size; i++) {
                items[i] = new Num(10 * i + 10);
                vector.addElement(items[i]);
            }
            for (int key = 5; key <= 10 * size + 15; key += 5) {
                // present keys 10, 20, ... sit at key / 10 - 1, the others belong before the next greater one
                int expected = Math.min(size, 0 == key % 10 ? key / 10 - 1 : key / 10);
                assertEquals(expected, Sorter.find(items, new Num(key)));
                assertEquals(expected, Sorter.find(vector, new Num(key)));
            }
        }
    }
}
