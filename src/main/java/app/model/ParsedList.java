package app.model;

import java.util.List;

/**
 * An entry list as parsed: the entries' names and their non-empty values.
 */
public class ParsedList
{
    public final List items;
    public final String[] values;

    public ParsedList(List items, String[] values)
    {
        this.items = items;
        this.values = values;
    }
}
