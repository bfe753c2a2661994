package app.dialog;

import app.table.SortableTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Provide a MouseAdapter that moves the selected row of the edit dialog's
 * table down by one when clicked.
 * 
 */
class MoveDownMouseAdapter extends MouseAdapter {

	private final EditDialog owner;

	/**
	 * Create MouseAdapter.
	 * 
	 * @param owner
	 *            Edit panel that invoked this class from EditDialog, used for its
	 *            methods.
	 */
	MoveDownMouseAdapter(EditDialog owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Move the selected row down by one.
	 */
	public void mouseClicked(MouseEvent e) {
		int selectedRow = owner.table.getSelectedRow();
		if (selectedRow != -1) {
			if (SettingsWindow.bypass || selectedRow != owner.table.getRowCount() - 1) {
				SortableTableModel model = (SortableTableModel) owner.table.getModel();
				Vector data = model.getDataRows();
				Vector rowToMove = (Vector) data.get(selectedRow);

				data.set(selectedRow, data.get(selectedRow + 1));
				data.set(selectedRow + 1, rowToMove);

				owner.rowModel.setData(data, EditDialog.getColumns(owner),
						EditDialog.getColumnModel(owner));
				owner.table.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
			}
		}
	}
}
