/*
 * Holds one run of page text between tags, returned unchanged by both getText and toString.
 */
package org.taltarel.nodes;

import org.taltarel.Node;

/**
 * A run of text between tags.
 */
public class TextNode implements Node
{
    protected String text;
    
    public TextNode(final String text) {
        this.text = text;
    }
    
    public String getText() {
        return this.text;
    }
    
    public String toString() {
        return this.text;
    }
}
