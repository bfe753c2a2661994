/*
 * Listens to both settings fields. On any insert, removal or attribute change in either one, it
 * copies both texts into SettingsWindow's static sort columns.
 */
package app.dialog;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the two fields of the settings tab into SettingsWindow's values.
 * 
 */
class SettingsFieldListener implements DocumentListener {
	private final JTextField firstField;
	private final JTextField secondField;

	SettingsFieldListener(JTextField first, JTextField second) {
		this.firstField = first;
		this.secondField = second;
	}

	public void insertUpdate(DocumentEvent e) {
		update();
	}

	public void removeUpdate(DocumentEvent e) {
		update();
	}

	public void changedUpdate(DocumentEvent e) {
		update();
	}

	/**
	 * Both values are copied every time, so after any edit they match the two fields, whichever
	 * one changed.
	 */
	private void update() {
		SettingsWindow.firstSortColumn = firstField.getText();
		SettingsWindow.secondSortColumn = secondField.getText();
	}
}
