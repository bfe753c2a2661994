/*
 * Keeps page nodes in insertion order over a Vector; NodeIterator walks it by index, and asText
 * flattens the text recursively through ContainerTag.getPlainText, which calls back into asText on
 * its children.
 */
package org.taltarel.util;

import java.util.Vector;

import org.taltarel.ContainerTag;
import org.taltarel.Node;
import org.taltarel.nodes.TextNode;

/**
 * An ordered list of nodes.
 */
public class NodeList
{
    protected Vector nodes = new Vector();
    
    public int size() {
        return this.nodes.size();
    }
    
    public Node elementAt(final int i) {
        return (Node) this.nodes.elementAt(i);
    }
    
    public void add(final Node node) {
        this.nodes.addElement(node);
    }
    
    /**
     * Later nodes shift down one place, so an open NodeIterator may skip the next node.
     */
    public Node remove(final int i) {
        return (Node) this.nodes.remove(i);
    }
    
    public NodeIterator elements() {
        return new NodeIterator(this);
    }
    
    /** Joins the text of the text nodes and of the nested container tags. */
    public String asText() {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < this.nodes.size(); ++i) {
            final Node node = this.elementAt(i);
            if (node instanceof TextNode) {
                sb.append(((TextNode) node).getText());
            } else if (node instanceof ContainerTag) {
                sb.append(((ContainerTag) node).getPlainText());
            }
        }
        return sb.toString();
    }
}
