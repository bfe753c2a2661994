/*
 * Moves the rows selected in the given list out of the shared static MainWindow.queueModel and
 * appends them to the given model when an action fires, so the list's indices are applied to the
 * queue, not to the target model.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class BackItemActionListener implements ActionListener {
   private final JList list;

   private final DefaultListModel model;

   private final MainWindow owner;

   BackItemActionListener(final MainWindow mainWindow, final JList list, final DefaultListModel model) {
      this.owner = mainWindow;
      this.list = list;
      this.model = model;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      final int[] indices = this.list.getSelectedIndices();
      // Runs from the last selected index to the first so each removal only shifts rows already
      // handled; with indices {1, 3}, row 3 goes first and row 1 stays at 1.
      for (int i = indices.length - 1; i >= 0; i--) {
         this.model.addElement(MainWindow.queueModel.getElementAt(indices[i]));
         MainWindow.queueModel.removeElementAt(indices[i]);
      }

   }
}
