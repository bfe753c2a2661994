package org.velvebex;

/** A position in the text of a CharReader. ElementRefs are ordered by position.
*/
public class ElementRef implements org.c.util.ItemComparer
{
    /** offset in the owner's text */
    int value;

    /** reader whose text this position is in */
    CharReader owner;

    public ElementRef(CharReader owner, int value)
    {
        this.owner = owner;
        this.value = value;
    }

    public int index() { return value; }

    public int compare(Object o) { return value - ((ElementRef)o).value; }
}
