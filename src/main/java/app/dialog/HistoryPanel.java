package app.dialog;

import app.ui.MainWindow;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The history tab: every title that entered the queue since the start.
 */
public class HistoryPanel {
	static final DefaultListModel history = new DefaultListModel();

	public JPanel panel;

	public HistoryPanel() {
		panel = new JPanel();
		panel.setAlignmentX(0.0f);
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(new JList(history)), BorderLayout.CENTER);
	}

	// Records from now on what enters the queue.
	public static void init() {
		MainWindow.queueModel.addListDataListener(new QueueHistoryListener());
	}
}
