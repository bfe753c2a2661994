package org.taltarel;

/**
 * A piece of a parsed page: a tag or a run of text.
 */
public interface Node
{
}
