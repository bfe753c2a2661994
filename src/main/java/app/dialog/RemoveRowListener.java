package app.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Removes the selected row of the edit dialog's table when clicked.
 * 
 */
class RemoveRowListener extends MouseAdapter {

	private final EditDialog owner;

	RemoveRowListener(EditDialog editDialog) {
		super();
		this.owner = editDialog;
	}

	/**
	 * Remove the selected row.
	 */
	public void mouseClicked(MouseEvent e) {
		int selectedRow = owner.table.getSelectedRow();
		if (selectedRow != -1) {
			Vector data = owner.rowModel.getDataRows();
			data.remove(selectedRow);

			owner.rowModel.setData(data, EditDialog.getColumns(owner),
					EditDialog.getColumnModel(owner));
		}
	}
}
