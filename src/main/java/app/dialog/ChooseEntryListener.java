package app.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Joins the rows of the edit dialog, stores them when it is an entry dialog
 * and closes it.
 * 
 */
class ChooseEntryListener extends MouseAdapter {

	private final EditDialog owner;
	private final boolean entryDialog;

	ChooseEntryListener(EditDialog editDialog, boolean isEntryDialog) {
		super();
		this.owner = editDialog;
		this.entryDialog = isEntryDialog;
	}

	public void mouseClicked(MouseEvent e) {
		String text = EditDialog.buildRowsText(owner);
		EditDialog.setFilterText(owner, text);
		if (entryDialog) {
			EditDialog.storeRecord(owner, text);
		}
		owner.dispose();
	}
}
