/*
 * Builds SortableTableModel instances on plain JTables from small cell arrays, sorts them by
 * column and reads the result back through getValueAt. The direction follows the public ascending
 * field as set before each sortByColumn call, and text and Integer columns use the same flag.
 */
package app.table;

import static org.junit.Assert.assertEquals;

import app.core.TableRefresher;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

public class SortableTableModelTest
{
    /**
     * Wraps each row array in its own Vector, the row shape the model takes.
     */
    private static Vector rows(Object[][] cells)
    {
        Vector rows = new Vector();
        for (int i = 0; i < cells.length; i++)
            rows.add(new Vector(Arrays.asList(cells[i])));
        return rows;
    }

    private static Vector column(SortableTableModel model, int column)
    {
        Vector values = new Vector();
        for (int i = 0; i < model.getRowCount(); i++)
            values.add(model.getValueAt(i, column));
        return values;
    }

    /**
     * Two columns, ID and TITLE; the model is set on the table before installOn is called with
     * that same table.
     */
    private static SortableTableModel model(JTable table, Object[][] cells)
    {
        Vector names = new Vector(Arrays.asList(new String[] {"ID", "TITLE"}));
        SortableTableModel model = new SortableTableModel(table, names, rows(cells), new int[] {0}, null, false, true,
            null, new TableRefresher(table));
        table.setModel(model);
        model.installOn(table);
        return model;
    }

    @Test
    public void textColumnSortsAscendingThenDescending()
    {
        // Ids 1 to 8 mark each row's first place, so the later check can find the letter that row
        // started with.
        String[] letters = {"e", "b", "d", "c", "e", "c", "e", "e"};
        Object[][] cells = new Object[letters.length][];
        for (int i = 0; i < letters.length; i++)
            cells[i] = new Object[] {Integer.valueOf(i + 1), letters[i]};
        SortableTableModel model = model(new JTable(), cells);

        model.sortByColumn(1);
        assertEquals(Arrays.asList("b", "c", "c", "d", "e", "e", "e", "e"), column(model, 1));
        // the rows move with their values
        for (int i = 0; i < letters.length; i++)
            assertEquals(letters[((Integer) model.getValueAt(i, 0)).intValue() - 1], model.getValueAt(i, 1));
        // Turning ascending off and sorting again reverses the order, with duplicates staying
        // together.
        model.ascending = false;
        model.sortByColumn(1);
        assertEquals(Arrays.asList("e", "e", "e", "e", "d", "c", "c", "b"), column(model, 1));
    }

    @Test
    public void numberColumnFollowsTheSameFlagAsText()
    {
        // Integer values sort by number, and both duplicate 2s remain.
        SortableTableModel model = model(new JTable(), new Object[][] {{5, "e"}, {2, "b"}, {9, "i"}, {2, "b"}, {7, "g"}});
        model.sortByColumn(0);
        assertEquals(Arrays.asList(2, 2, 5, 7, 9), column(model, 0));
        model.ascending = false;
        model.sortByColumn(0);
        assertEquals(Arrays.asList(9, 7, 5, 2, 2), column(model, 0));
    }

    @Test
    public void emptyTableHasObjectColumns()
    {
        // With no rows, the column class falls back to Object.
        SortableTableModel model = new SortableTableModel(new JTable(), new Vector(Arrays.asList("A")), new Vector(),
            null, null, false);
        assertEquals(Object.class, model.getColumnClass(0));
    }
}
