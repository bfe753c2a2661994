/*
 * Walks a NodeList by index, rereading its size on each check, so appended nodes are reached.
 */
package org.taltarel.util;

import org.taltarel.Node;

/**
 * Walks the nodes of a NodeList in order.
 */
public class NodeIterator
{
    protected NodeList list;
    protected int index;
    
    public NodeIterator(final NodeList list) {
        this.list = list;
    }
    
    public boolean hasMoreNodes() {
        return this.index < this.list.size();
    }
    
    /**
     * Past the end, the Vector lookup throws.
     */
    public Node nextNode() {
        return this.list.elementAt(this.index++);
    }
}
