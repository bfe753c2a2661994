/*
 * Builds the settings tab with two fields. The fields start from the static sort-column values and
 * write back into them as they are edited, so the values outlive the tab.
 */
package app.dialog;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The settings tab: the two columns the songs are sorted by.
 */
public class SettingsWindow {
	public static boolean bypass;
	/**
	 * These are empty strings until first edited, and a tab built later shows the last text typed.
	 */
	public static String firstSortColumn = "", secondSortColumn = "";

	public JPanel panel;

	public SettingsWindow() {
		JTextField firstField = new JTextField(firstSortColumn, 20);
		JTextField secondField = new JTextField(secondSortColumn, 20);

		SettingsFieldListener listener = new SettingsFieldListener(firstField, secondField);
		firstField.getDocument().addDocumentListener(listener);
		secondField.getDocument().addDocumentListener(listener);

		panel = new JPanel();
		panel.setAlignmentX(0.0f);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		PrimaryPanel.addRow(panel, firstField);
		PrimaryPanel.addRow(panel, secondField);
	}
}
