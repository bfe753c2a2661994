package app.dialog;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The settings tab: the two columns the songs are sorted by.
 */
public class SettingsWindow {
	public static boolean bypass;
	public static String thirdValue = "", fourthValue = "";

	public JPanel panel;

	public SettingsWindow() {
		JTextField thirdField = new JTextField(thirdValue, 20);
		JTextField fourthField = new JTextField(fourthValue, 20);

		SettingsFieldListener listener = new SettingsFieldListener(thirdField, fourthField);
		thirdField.getDocument().addDocumentListener(listener);
		fourthField.getDocument().addDocumentListener(listener);

		panel = new JPanel();
		panel.setAlignmentX(0.0f);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		PrimaryPanel.addRow(panel, thirdField);
		PrimaryPanel.addRow(panel, fourthField);
	}
}
