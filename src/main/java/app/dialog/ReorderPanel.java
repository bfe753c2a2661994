package app.dialog;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The song tab in advanced mode: the song's fields and the option to sort the
 * songs by the settings' columns, descending or not.
 */
public class ReorderPanel {
	public static boolean reorder, descending;

	public JPanel panel;
	public JCheckBox enableOption;
	public JCheckBox dependentOption;

	public ReorderPanel(int songId) {
		enableOption = new JCheckBox();
		dependentOption = new JCheckBox();
		enableOption.setSelected(reorder);
		dependentOption.setSelected(descending);
		dependentOption.setEnabled(reorder);

		ApplyActionListener listener = new ApplyActionListener(this);
		enableOption.addActionListener(listener);
		dependentOption.addActionListener(listener);

		panel = new JPanel();
		panel.setAlignmentX(0.0f);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		PrimaryPanel.addRow(panel, new PrimaryPanel(songId).panel);
		PrimaryPanel.addRow(panel, enableOption);
		PrimaryPanel.addRow(panel, dependentOption);
	}

	static void updateFlag(ReorderPanel owner, boolean on) {
		reorder = on;
		descending = on && owner.dependentOption.isSelected();
		owner.dependentOption.setEnabled(on);
	}
}
