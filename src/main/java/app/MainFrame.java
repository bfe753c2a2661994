/*
 * Turns entry-list text into a ParsedList. EditDialog.parseRows splits the trimmed text into rows.
 * Each row's first cell becomes an item, and its second cell becomes a value when it is not empty.
 */
package app;

import app.dialog.EditDialog;
import app.model.ParsedList;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Parses an entry list with EditDialog's own parser, the one parser of that syntax.
 */
public class MainFrame
{
    public static ParsedList parseEntryList(String text)
    {
        Vector rows = EditDialog.parseRows(text.trim());
        List items = new ArrayList();
        List values = new ArrayList();
        for (int i = 0; i < rows.size(); i++)
        {
            Vector row = (Vector) rows.get(i);
            items.add(row.get(0));
            String value = String.valueOf(row.get(1));
            // Empty cells are skipped, so there can be fewer values than items and they need not
            // line up by index.
            if (value.length() > 0)
                values.add(value);
        }
        return new ParsedList(items, (String[]) values.toArray(new String[values.size()]));
    }
}
