/*
 * Builds the song tab: title, type and kind fields plus a save button. The fields are filled from
 * the song's row when songId is not -1. The button calls save, which inserts a new song when
 * songId is -1 and otherwise updates that song's row.
 */
package app.dialog;

import Helper.ButtonSizer;

import app.ui.SqlHelper;

import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The song tab: title, type and kind of the song, saved as a new song when
 * there is none.
 */
public class PrimaryPanel {
	public JPanel panel;
	final int songId;
	final JTextField titleField = new JTextField(20);
	final JTextField typeField = new JTextField(20);
	final JTextField kindField = new JTextField(20);

	public PrimaryPanel(int songId) {
		this.songId = songId;
		if (songId != -1) {
			Vector rows = SqlHelper.query("SELECT title, type, kind FROM song WHERE id = ?",
					new Object[] { Integer.valueOf(songId) }, null);
			// An id with no matching row leaves the fields empty, and saving then updates no row
			// instead of inserting one.
			if (rows.size() > 0) {
				Vector row = (Vector) rows.get(0);
				titleField.setText((String) row.get(0));
				typeField.setText((String) row.get(1));
				kindField.setText((String) row.get(2));
			}
		}

		JButton saveButton = new JButton();
		ButtonSizer.setSize(saveButton, 166, 25);
		saveButton.addActionListener(new SaveActionListener(this));

		panel = new JPanel();
		panel.setAlignmentX(0.0f);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		addRow(panel, titleField);
		addRow(panel, typeField);
		addRow(panel, kindField);
		addRow(panel, saveButton);
	}

	// keeps the row at its preferred size, left aligned
	static void addRow(JPanel panel, JComponent row) {
		row.setAlignmentX(0.0f);
		// BoxLayout stretches children up to their maximum size, so capping the maximum at the
		// preferred size keeps the fields from widening to fill the panel.
		row.setMaximumSize(row.getPreferredSize());
		panel.add(row);
	}

	void save() {
		// songId never changes, so saving twice from a new-song tab inserts two songs.
		if (songId == -1) {
			SqlHelper.update("INSERT INTO song (title, type, kind) VALUES (?, ?, ?)",
					new Object[] { titleField.getText(), typeField.getText(), kindField.getText() });
		} else {
			SqlHelper.update("UPDATE song SET title = ?, type = ?, kind = ? WHERE id = ?",
					new Object[] { titleField.getText(), typeField.getText(), kindField.getText(),
							Integer.valueOf(songId) });
		}
	}
}
