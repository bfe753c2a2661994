package app.dialog;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Appends each title added to the queue to the history.
 * 
 */
class QueueHistoryListener implements ListDataListener {

	public void intervalAdded(ListDataEvent e) {
		ListModel queue = (ListModel) e.getSource();
		for (int i = e.getIndex0(); i <= e.getIndex1(); i++) {
			HistoryPanel.history.addElement(queue.getElementAt(i));
		}
	}

	public void intervalRemoved(ListDataEvent e) {
		/* Blank method */
	}

	public void contentsChanged(ListDataEvent e) {
		/* Blank method */
	}
}
