/*
 * Queries the songs of one type, ordered by title, and shows them in a sortable table inside a
 * frame titled with that type.
 */
package app;

import app.core.TableRefresher;
import app.table.SortableTableModel;
import app.ui.SqlHelper;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The songs of one type, in a table that sorts by a click on its header.
 */
public class DetailWindow extends JFrame
{
    public DetailWindow(String type)
    {
        super(type);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        Vector names = new Vector();
        // The query fills names with the result's column names, which are passed to the model
        // along with the rows.
        Vector rows = SqlHelper.query("SELECT id, title, kind FROM song WHERE type = ? ORDER BY title",
            new Object[] {type}, names);
        JTable table = new JTable();
        // The TableRefresher is handed to the model so the model can call it after each sort.
        SortableTableModel model = new SortableTableModel(table, names, rows, new int[] {0}, null, false, true,
            null, new TableRefresher(table));
        table.setModel(model);
        model.installOn(table);
        getContentPane().add(new JScrollPane(table));
    }
}
