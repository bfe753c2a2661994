package app.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Copies the extra field of the edit dialog into the selected row.
 * 
 */
class ExtraKeyListener extends KeyAdapter {

	private final EditDialog owner;
	private final JTextField field;

	ExtraKeyListener(EditDialog editDialog, JTextField input) {
		super();
		this.owner = editDialog;
		this.field = input;
	}

	/**
	 * Write the field's text into column 2 of the selected row.
	 */
	public void keyReleased(KeyEvent e) {
		int row = EditDialog.getSelectedRow(owner);
		if (row != -1) {
			owner.table.setValueAt(field.getText(), row, 2);
		}
	}
}
