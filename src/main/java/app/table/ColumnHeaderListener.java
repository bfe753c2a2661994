/*
 * Turns a header click into a sort of the sorted model. The click's view column is mapped to its
 * model column, and a repeat click on that column flips the ascending flag before sorting. Clicks
 * are ignored while the model is disabled, and a missing column model skips the width update.
 */
package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Sorts the table by the column whose header is clicked; a second click on the same column turns the order round.
 */
class ColumnHeaderListener extends MouseAdapter
{
	private final SortableTableModel model;
	private final JTable table;
	private final SortableTableModel sorted;
	private final TableColumnModel columnModel;
	/**
	 * The value -1 matches no column, so the first click sorts in the current direction.
	 */
	private int lastColumn = -1;

	ColumnHeaderListener(SortableTableModel model, JTable table, SortableTableModel sorted, TableColumnModel columnModel)
	{
		this.model = model;
		this.table = table;
		this.sorted = sorted;
		this.columnModel = columnModel;
	}

	public void mouseClicked(MouseEvent e)
	{
		if (!model.enabled)
			return;
		int view = table.getColumnModel().getColumnIndexAtX(e.getX());
		if (view < 0)
			return;
		int column = table.convertColumnIndexToModel(view);
		if (column == lastColumn)
			sorted.ascending = !sorted.ascending;
		lastColumn = column;
		sorted.sortByColumn(column);
		if (columnModel != null)
			sorted.applyColumnWidths(columnModel);
	}
}
