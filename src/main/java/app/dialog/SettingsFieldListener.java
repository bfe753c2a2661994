package app.dialog;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the two fields of the settings tab into SettingsWindow's values.
 * 
 */
class SettingsFieldListener implements DocumentListener {
	private final JTextField thirdField;
	private final JTextField fourthField;

	SettingsFieldListener(JTextField third, JTextField fourth) {
		this.thirdField = third;
		this.fourthField = fourth;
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

	private void update() {
		SettingsWindow.thirdValue = thirdField.getText();
		SettingsWindow.fourthValue = fourthField.getText();
	}
}
