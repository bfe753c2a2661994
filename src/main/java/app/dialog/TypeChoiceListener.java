package app.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the queue editor's songs when another type is chosen.
 * 
 */
class TypeChoiceListener implements ActionListener {
	private final ListEditorPanel owner;

	TypeChoiceListener(ListEditorPanel panelIn) {
		this.owner = panelIn;
	}

	public void actionPerformed(ActionEvent e) {
		owner.loadEntries();
	}
}
