/*
 * Counts the songs per type and kind in one grouped query and shows the counts in a sortable
 * table. The query fills names with its column names, the last of which is songs.
 */
package app.dialog;

import app.table.SortableTableModel;
import app.ui.SqlHelper;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The report tab: how many songs there are of each type and kind.
 */
public class ReportPanel {
	public JPanel panel;

	public ReportPanel() {
		Vector names = new Vector();
		Vector rows = SqlHelper.query(
				"SELECT type, kind, COUNT(*) AS songs FROM song GROUP BY type, kind ORDER BY type, kind",
				new Object[0], names);

		JTable table = new JTable();
		// Unlike DetailWindow, no TableRefresher is passed here.
		SortableTableModel model = new SortableTableModel(table, names, rows, null, null, false);
		table.setModel(model);
		model.installOn(table);

		panel = new JPanel();
		panel.setAlignmentX(0.0f);
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
