package app.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Adds an empty row to the edit dialog's table, selects it and puts the focus
 * on the name field.
 * 
 */
class FieldHolder extends MouseAdapter {

	private final EditDialog owner;
	private final JTextField field;

	FieldHolder(EditDialog editDialog, JTextField nameField) {
		super();
		this.owner = editDialog;
		this.field = nameField;
	}

	static JTextField getField(FieldHolder holder) {
		return holder.field;
	}

	/**
	 * Add a row and select it.
	 */
	public void mouseClicked(MouseEvent e) {
		Vector data = owner.rowModel.getDataRows();
		Vector row = new Vector();
		row.add("");
		row.add("");
		row.add("");
		data.add(row);

		owner.rowModel.setData(data, EditDialog.getColumns(owner),
				EditDialog.getColumnModel(owner));
		owner.table.setRowSelectionInterval(data.size() - 1, data.size() - 1);
		SwingUtilities.invokeLater(new FocusRequester(this));
	}
}
