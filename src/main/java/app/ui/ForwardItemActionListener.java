/*
 * Moves the rows selected in the given list from the given model onto the end of the shared static
 * MainWindow.queueModel whenever an action fires, so the list's indices are applied to this model.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class ForwardItemActionListener implements ActionListener {

   private final JList list;

   private final DefaultListModel model;

   private final MainWindow owner;

   ForwardItemActionListener(final MainWindow mainWindow, final JList list, final DefaultListModel model) {
      this.owner = mainWindow;
      this.list = list;
      this.model = model;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      final int[] indices = this.list.getSelectedIndices();
      // Goes from the highest selected index down so removing a row never shifts one still to be
      // moved; with {0, 2}, row 2 is moved before row 0.
      for (int i = indices.length - 1; i >= 0; i--) {
         MainWindow.queueModel.addElement(this.model.getElementAt(indices[i]));
         this.model.removeElementAt(indices[i]);
      }

   }
}
