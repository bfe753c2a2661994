package org.taltarel;

import java.util.Vector;

import org.taltarel.nodes.TagNode;
import org.taltarel.util.NodeIterator;
import org.taltarel.util.NodeList;

/**
 * A tag together with the nodes up to its end tag.
 */
public class ContainerTag extends TagNode
{
    public static int flowMode;
    protected NodeList children;
    
    public ContainerTag() {
        super(null, 0, 0, new Vector());
    }
    
    public NodeList getChildNodes() {
        return this.children;
    }
    
    public void setChildNodes(final NodeList children) {
        this.children = children;
    }
    
    public NodeIterator childIterator() {
        return (null == this.children ? new NodeList() : this.children).elements();
    }
    
    /** Returns the text of the children, or "" when there are none. */
    public String getPlainText() {
        return null == this.children ? "" : this.children.asText();
    }
    
    public String toString() {
        return super.toString() + this.getPlainText();
    }
}
