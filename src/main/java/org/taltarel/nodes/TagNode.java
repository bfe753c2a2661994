package org.taltarel.nodes;

import java.util.Vector;

import org.taltarel.Attribute;
import org.taltarel.Tag;
import org.velvebex.CharReader;

/**
 * A tag read from a page: its parts in order, the first being the tag name, and where it stands in the page.
 */
public class TagNode implements Tag
{
    protected CharReader page;
    protected int start;
    protected int end;
    protected Vector attributes;
    
    public TagNode(final CharReader page, final int start, final int end, final Vector attributes) {
        this.page = page;
        this.start = start;
        this.end = end;
        this.attributes = null == attributes ? new Vector() : attributes;
    }
    
    public String getTagName() {
        if (this.attributes.isEmpty()) {
            return "";
        }
        return ((Attribute) this.attributes.elementAt(0)).getName().toUpperCase();
    }
    
    public String getAttribute(final String name) {
        final Attribute attribute = this.find(name);
        if (null == attribute) {
            return null;
        }
        return null == attribute.getValue() ? "" : attribute.getValue();
    }
    
    public void setAttribute(final String name, final String value) {
        final Attribute attribute = this.find(name);
        if (null != attribute) {
            attribute.setValue(value);
            return;
        }
        this.attributes.addElement(new Attribute(" "));
        this.attributes.addElement(new Attribute(name, value, '\"'));
    }
    
    /** Returns the attribute with the given name, ignoring case and the tag name, or null. */
    protected Attribute find(final String name) {
        for (int i = 1; i < this.attributes.size(); ++i) {
            final Attribute attribute = (Attribute) this.attributes.elementAt(i);
            if (name.equalsIgnoreCase(attribute.getName())) {
                return attribute;
            }
        }
        return null;
    }
    
    public int getStartPosition() {
        return this.start;
    }
    
    public int getEndPosition() {
        return this.end;
    }
    
    /** Returns the page this tag was read from, which resolves its links, or null. */
    public CharReader getResolver() {
        return this.page;
    }
    
    public String toString() {
        final StringBuffer sb = new StringBuffer("<");
        for (int i = 0; i < this.attributes.size(); ++i) {
            sb.append(this.attributes.elementAt(i));
        }
        sb.append('>');
        return sb.toString();
    }
}
