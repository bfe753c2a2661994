/*
 * Holds an ascending array of ints with its own size and growth step, offering lookup,
 * insert-if-absent, removal and counting. Searches go through org.c.util.Sorter.find. find reads
 * the vector via lowIndex, highIndex and itemAt, which present elements as ElementRef objects tied
 * to the owning CharReader. insertAt and removeAt shift the backing array, growing it when it is
 * full. Only the first size slots hold values; later slots are spare capacity.
 */
package org.velvebex;

import java.io.Serializable;

/** A growable vector of int values kept in ascending order, bound to the CharReader
* that owns them.
*/
public class IntVector implements Serializable, org.c.util.IndexedList
{
    protected static final int DEFAULT_GROWTH = 100;

    /** elements of this IntVector */
    protected int[] elements;

    /** current size of the vector */
    protected int size = 0;

    /** current default growth rate */
    protected int growth;

    /** reader that owns all elements in this vector */
    protected CharReader owner;

    public IntVector(CharReader owner)
    {
        this.owner = owner;
        // A new vector starts empty with 200 slots and a growth step of 200.
        growth = 200;
        elements = new int[growth];
        size = 0;
    }
    public IntVector(CharReader owner, int first) { this(owner); elements[0] = first; size = 1; }
    public IntVector(CharReader owner, int[] elements)
    {
        this.owner = owner;
        // The given array is adopted without copying, and its full length becomes the size, so it
        // must already be ascending for searches to work.
        this.elements = elements;
        this.size = elements.length;
    }

    public CharReader getOwner() { return this.owner; }

    public int getSize() { return size; }

    public int capacity() { return elements.length; }

    /**
     * Looks for a specific value in the vector.
     * @return index of the value in the vector; the value is inserted in order
     * if it isn't contained yet.
     */
    public int indexOf(ElementRef ref)
    {
        // The fast paths avoid a search. An empty vector inserts at 0, a value equal to the last
        // element returns that index, and a larger value is appended. Example: [2, 5, 9] with 12
        // appends it and returns 3.
        int position = ref.index();

        if(size == 0) { insertAt(position, 0); return 0; }
        if(position == elements[size - 1]) return size - 1;
        if(position > elements[size - 1]) { insertAt(position, size); return size - 1; }

        int index = org.c.util.Sorter.find(this, ref);
        // The index from find is used as the value's slot, and the value is inserted there when
        // that slot is past the end or holds a different value.
        if(index >= getSize()) { insertAt(position, index); }
        else if(position != elements[index]) { insertAt(position, index); }

        return index;
    }
    public int indexOf(int value)
    {
        return indexOf(new ElementRef(getOwner(), value));
    }

    public void remove(ElementRef ref)
    {
        int index = org.c.util.Sorter.find(this, ref);
        
        if(index < getSize()) {
            if(ref.index() == elements[index]) { removeAt(index); }
        }
    }
    public void remove(int value)
    {
        remove(new ElementRef(getOwner(), value));
    }

    public int get(int index)
    {
        // Only indices below size are valid; a negative index fails in the array access instead.
        if(index >= size)
            throw new IndexOutOfBoundsException(messages[0] +
                   index + messages[1]);

        return elements[index];
    }

    public int upperBound(ElementRef ref)
    {
        // An exact match moves the index one past it; for example, if find lands on 5 at index 1
        // in [2, 5, 9], the result is 2.
        int index = org.c.util.Sorter.find(this, ref);
        if(index < size) {
            if(ref.index() == elements[index]) {
                index++;
            }
        }
        return index;
    }
    public int upperBound(int value)
    {
        return upperBound(new ElementRef(getOwner(), value));
    }

    public int occurrences(ElementRef ref)
    {
        // The result is the value minus the stored element just below the upper bound, or minus 0
        // when there is none. Example: in [2, 5, 9], if the upper bound for 7 is 2, the result is
        // 7 - 5 = 2.
        int upper = upperBound(ref);
        int lowerBound = ((0 != upper) ? get(upper - 1) : 0);
        return ref.index() - lowerBound;
    }
    public int occurrences(int value)
    {
        return occurrences(new ElementRef(getOwner(), value));
    }

    public int[] toArray()
    {
        // Only the first size entries are copied, so spare capacity is excluded.
        int[] result = new int[getSize()];
        System.arraycopy(elements, 0, result, 0, getSize());
        return result;
    }

    /////
    ///// helpful methods

    protected int find(int value) { return org.c.util.Sorter.find(this, new ElementRef(getOwner(), value)); }

    /**
     * Looks for a specific value in the vector between the given bounds.
     * Doesn't insert it.
     */
    protected int findInRange(int value, int absoluteStart, int absoluteStop)
    { return org.c.util.Sorter.find(this, new ElementRef(getOwner(), value), absoluteStart, absoluteStop); }

    protected void insertAt(int value, int index)
    {
        // Growth happens when the array is full or the index lies beyond capacity. The new length
        // is max(capacity + growth, max(index, capacity) + 1), and growth then doubles; from 200
        // slots with growth 200, this gives 400 slots and growth 400.
        if(index >= capacity() || getSize() == capacity()) {
            int[] temp = new int[Math.max(capacity() + growth, Math.max(index, capacity()) + 1)];
            growth *= 2;
            if(index < capacity()) {
                System.arraycopy(this.elements, 0, temp, 0, index);
                System.arraycopy(this.elements, index, temp, index + 1,
                                 capacity() - index);
            } else {
                System.arraycopy(this.elements, 0, temp, 0,
                                 capacity());
            }
            this.elements = temp;
            this.elements[index] = value;
            size++;
        } else {
            if(index < getSize()) {
                // The shift drops the last slot, which is free because size is below capacity.
                System.arraycopy(this.elements, index, this.elements, index + 1,
                                 capacity() - (index + 1));
            }
            this.elements[index] = value;
            size++;
        }
    }
    protected void removeAt(int index)
    {
        // Shifting the tail left overwrites the removed slot, and the vacated last slot is zeroed.
        System.arraycopy(this.elements, index + 1, this.elements, index,
                         capacity() - (index + 1));
        elements[capacity() - 1] = 0;
        size--;
    }

    /////
    ///// Sorter methods implementation

    public int lowIndex() { return 0; }

    public int highIndex() { return size - 1; }

    public org.c.util.ItemComparer itemAt(int index, org.c.util.ItemComparer pool)
    {
        ElementRef newElement;
        // A supplied pool object is reused by overwriting its value and owner; it must be an
        // ElementRef, or the cast throws ClassCastException.
        if(null != pool) {
            newElement = (ElementRef)pool;
            newElement.value = elements[index];
            newElement.owner = getOwner();
        } else {
            newElement = new ElementRef(getOwner(), elements[index]);
        }
        return newElement;
    }

    public void swap(int index1, int index2)
    {
        // Neither index is checked against size.
        int temp = elements[index1];
        elements[index1] = elements[index2];
        elements[index2] = temp;
    }

    /** Decodes a string that is stored masked in the class file. */
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int mask;
            // Each character is XORed with one of five masks chosen by its position modulo 5, so
            // applying the method twice restores the input.
            switch(i % 5) {
                case 0: mask = 28; break;
                case 1: mask = 34; break;
                case 2: mask = 23; break;
                case 3: mask = 30; break;
                default: mask = 67; break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static String[] messages = {
        decode(""),
        decode("")
    };
}
