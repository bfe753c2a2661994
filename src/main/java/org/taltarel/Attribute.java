package org.taltarel;

/**
 * One part of a tag: its name, a name with a value, or the white space between parts.
 */
public class Attribute
{
    protected String name;
    protected String value;
    protected char quote;
    
    /** A tag name, a bare attribute name (value null) or an unquoted pair. */
    public Attribute(final String name, final String value) {
        this(name, value, (char) 0);
    }
    
    /** White space between the parts of a tag. */
    public Attribute(final String space) {
        this(null, space, (char) 0);
    }
    
    public Attribute(final String name, final String value, final char quote) {
        this.name = name;
        this.value = value;
        this.quote = quote;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public void setValue(final String value) {
        this.value = value;
    }
    
    /** Returns the markup of this part. */
    public String toString() {
        if (null == this.name || null == this.value) {
            return null == this.name ? this.value : this.name;
        }
        if (0 == this.quote) {
            return this.name + "=" + this.value;
        }
        return this.name + "=" + this.quote + this.value + this.quote;
    }
}
