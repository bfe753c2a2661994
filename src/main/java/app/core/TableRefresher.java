package app.core;

import app.table.SortableTableModel;

import javax.swing.JTable;

/**
 * Called by SortableTableModel after each sort: the sort reloads the rows without a column model, which brings the
 * hidden columns back; this reloads them through the table's column model, which hides them again and re-applies
 * the widths.
 */
public class TableRefresher
{
    private final JTable table;

    public TableRefresher(JTable table)
    {
        this.table = table;
    }

    public void refresh()
    {
        SortableTableModel m = (SortableTableModel) table.getModel();
        m.setData(m.getDataRows(), m.getColumnNames(), table.getColumnModel());
    }
}
