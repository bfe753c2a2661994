/*
 * Handles the apply action of a ReorderPanel. When either sort column held in SettingsWindow is
 * empty, it shows a message and turns the panel's enable option off. Otherwise it clears the
 * dependent option if the enable option is off, then passes the enable state to
 * ReorderPanel.updateFlag. Message texts come from a static array built once, when the class
 * loads.
 */
package app.dialog;

import Helper.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checks the two settings values before applying the option of the reorder
 * panel.
 *
 */
class ApplyActionListener implements ActionListener {

	private final ReorderPanel owner;
	private static String[] strings;
	static {
		strings = new String[] { decodeString("".toCharArray()),
				decodeString("".toCharArray()) };
	}

	/**
	 * Create the listener.
	 *
	 * @param owner
	 *            panel whose options are updated
	 */
	ApplyActionListener(ReorderPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// When the shared bypass flag is set, the column checks are skipped. The option is forced
		// off and the flag update still runs.
		boolean bypass = SettingsWindow.bypass;
		if (bypass) {
			Dialogs.showMessage(SettingsWindow.firstSortColumn, "");
			owner.enableOption.setSelected(false);
			ReorderPanel.updateFlag(owner, owner.enableOption.isSelected());
			return;
		}

		// an empty value turns the option back off
		if (SettingsWindow.firstSortColumn.equals("")
				|| SettingsWindow.secondSortColumn.equals("")) {
			Dialogs.showMessage(strings[0], strings[1]);
			owner.enableOption.setSelected(false);
			return;
		}

		// The dependent option may stay selected only while the enable option is selected.
		if (!owner.enableOption.isSelected())
			owner.dependentOption.setSelected(false);

		ReorderPanel.updateFlag(owner, owner.enableOption.isSelected());
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		int index = 0;

		while (index < length) {
			int key;
			// Each character is XORed with a key chosen by index modulo five, so index 7 uses the
			// case 2 key, 39.
			switch (index % 5) {
			case 0:
				key = 115;
				break;
			case 1:
				key = 115;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 73;
				break;
			default:
				key = 75;
			}

			chars[index] = (char) (chars[index] ^ key);
			++index;
		}

		return new String(chars).intern();
	}
}
