/*
 * Builds the queue editor: a type box filled from the songs' distinct types, a list of the chosen
 * type's titles, and a box of queue positions. addEntry inserts a title into MainWindow's shared
 * queue and then rebuilds the positions.
 */
package app.dialog;

import app.ui.MainWindow;
import app.ui.SqlHelper;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The queue editor tab: the songs of a type, each put into the queue at the
 * chosen position when released on.
 */
public class ListEditorPanel {
	public JPanel panel;
	DefaultListModel listModel;
	JList entryList;
	JComboBox typeChoice;
	JComboBox positionChoice;

	public ListEditorPanel() {
		listModel = new DefaultListModel();
		entryList = new JList(listModel);
		typeChoice = new JComboBox();
		positionChoice = new JComboBox();

		Vector types = SqlHelper.query("SELECT DISTINCT type FROM song ORDER BY type", new Object[0], null);
		for (int i = 0; i < types.size(); i++) {
			typeChoice.addItem(((Vector) types.get(i)).get(0));
		}
		// The listeners are attached only after the type box is filled, so adding items does not
		// trigger a reload for each one.
		loadEntries();
		fillPositions();
		typeChoice.addActionListener(new TypeChoiceListener(this));
		entryList.addMouseListener(new SelectionMouseAdapter(this));

		JPanel choicePanel = new JPanel();
		choicePanel.add(typeChoice);
		choicePanel.add(positionChoice);

		panel = new JPanel();
		panel.setAlignmentX(0.0f);
		panel.setLayout(new BorderLayout());
		panel.add(choicePanel, BorderLayout.NORTH);
		panel.add(new JScrollPane(entryList), BorderLayout.CENTER);
	}

	void loadEntries() {
		listModel.clear();
		Vector rows = SqlHelper.query("SELECT title FROM song WHERE type = ? ORDER BY title",
				new Object[] { typeChoice.getSelectedItem() }, null);
		for (int i = 0; i < rows.size(); i++) {
			listModel.addElement(((Vector) rows.get(i)).get(0));
		}
	}

	private void fillPositions() {
		positionChoice.removeAllItems();
		int size = MainWindow.queueModel.getSize();
		// Positions are 1-based and run to one past the queue length: a queue of 3 gives choices 1
		// to 4, and the default index 3 means append.
		for (int i = 1; i <= size + 1; i++) {
			positionChoice.addItem(String.valueOf(i));
		}
		positionChoice.setSelectedIndex(size);
	}

	void addEntry(String entry, int type, int position) {
		// The index is clamped to between 0 and the queue size, so -2 inserts at the front and 99
		// appends to a queue of 3.
		MainWindow.queueModel.add(Math.min(Math.max(position, 0), MainWindow.queueModel.getSize()), entry);
		fillPositions();
	}
}
