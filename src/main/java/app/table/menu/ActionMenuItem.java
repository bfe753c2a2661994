/*
 * Runs one update per selected row, binding this item's label and that row's song id, then reloads
 * the main window once after every row is written.
 */
package app.table.menu;

import app.ui.MainWindow;
import app.ui.SqlHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JTable;

/**
 * Sets the type (field 0) or the kind (field 1) of the selected songs to this item's label, then reloads the main
 * window.
 */
public class ActionMenuItem extends JMenuItem implements ActionListener
{
	/**
	 * Indexed by field; each statement takes the new value first and the song id second.
	 */
	private static final String[] updates = new String[]
	{
		"UPDATE song SET type = ? WHERE id = ?",
		"UPDATE song SET kind = ? WHERE id = ?",
	};

	private final JTable table;
	private final String label;
	private final int field;

	public ActionMenuItem(JTable table, String label, int field)
	{
		super(label);
		this.table = table;
		this.label = label;
		this.field = field;
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		int[] rows = table.getSelectedRows();
		for (int i = 0; i < rows.length; i++)
		{
			// Selected indices are view rows, so they are converted before the id is read from
			// model column 0; this keeps the right song when the table is sorted.
			Object id = table.getModel().getValueAt(table.convertRowIndexToModel(rows[i]), 0);
			SqlHelper.update(updates[field], new Object[] {label, Integer.valueOf(id.toString())});
		}
		MainWindow.refreshView();
	}
}
