package app.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Copies the name field of the edit dialog into the selected row.
 * 
 */
class NameKeyListener extends KeyAdapter {

	private final EditDialog owner;
	private final JTextField field;

	NameKeyListener(EditDialog editDialog, JTextField input) {
		super();
		this.owner = editDialog;
		this.field = input;
	}

	/**
	 * Write the field's text into column 0 of the selected row.
	 */
	public void keyReleased(KeyEvent e) {
		int row = EditDialog.getSelectedRow(owner);
		if (row != -1) {
			owner.table.setValueAt(field.getText(), row, 0);
		}
	}
}
