package org.taltarel;

/**
 * A tag of a parsed page, with its name and attributes.
 */
public interface Tag extends Node
{
    /** Returns the tag name in upper case; end tags keep their slash. */
    String getTagName();
    
    /** Returns the value of the named attribute, "" for a bare name, or null when it is absent. */
    String getAttribute(String name);
}
