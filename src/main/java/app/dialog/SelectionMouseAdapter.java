package app.dialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Adds the selected list entry to the owning panel on mouse release.
 * 
 */

class SelectionMouseAdapter extends MouseAdapter {
	private final ListEditorPanel owner;

	SelectionMouseAdapter(ListEditorPanel panelIn) {
		super();
		this.owner = panelIn;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		/* Blank method */
	}

	@Override
	public void mouseExited(MouseEvent e) {
		/* Blank method */
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (SettingsWindow.bypass || owner.listModel.getSize() > 0) {
			owner.addEntry(
					(String) owner.listModel.getElementAt(owner.entryList
							.getSelectedIndex()),
					owner.typeChoice.getSelectedIndex(),
					owner.positionChoice.getSelectedIndex());
		}
	}
}
