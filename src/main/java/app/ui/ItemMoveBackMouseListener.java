/*
 * On a double click, moves the rows selected in the given list out of MainWindow.queueModel and
 * appends them to the given model. The indices are read from the list but applied to the shared
 * queue model.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class ItemMoveBackMouseListener extends MouseAdapter {
   private final JList list;

   private final DefaultListModel model;

   private final MainWindow owner;

   ItemMoveBackMouseListener(final MainWindow mainWindow, final JList list, final DefaultListModel model) {
      this.owner = mainWindow;
      this.list = list;
      this.model = model;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      // Single clicks only change the selection; exactly two clicks are needed, so a triple click
      // does nothing here.
      if (e.getClickCount() == 2) {
         final int[] indices = this.list.getSelectedIndices();
         // Removes from the highest index downward so earlier removals don't shift rows still
         // pending.
         for (int i = indices.length - 1; i >= 0; i--) {
            this.model.addElement(MainWindow.queueModel.getElementAt(indices[i]));
            MainWindow.queueModel.removeElementAt(indices[i]);
         }
      }
   }
}
