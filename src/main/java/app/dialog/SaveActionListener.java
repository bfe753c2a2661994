package app.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the song of the song tab.
 * 
 */
class SaveActionListener implements ActionListener {
	private final PrimaryPanel owner;

	SaveActionListener(PrimaryPanel panel) {
		this.owner = panel;
	}

	public void actionPerformed(ActionEvent e) {
		owner.save();
	}
}
