/*
 * Disposes the owning edit dialog as soon as its window starts to close, which hides the dialog
 * and releases its native resources.
 */
package app.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the edit dialog without saving.
 * 
 */
class WindowCloseListener extends WindowAdapter {

	private final EditDialog owner;

	WindowCloseListener(EditDialog editDialog, boolean isEntryDialog) {
		super();
		this.owner = editDialog;
	}

	public void windowClosing(WindowEvent e) {
		owner.dispose();
	}
}
