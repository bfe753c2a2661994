/*
 * On a double click, moves the rows selected in the given list from the given model onto the end
 * of MainWindow.queueModel. The same index array drives both the read and the removal, so list and
 * model must match.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;

class ItemMoveForwardMouseListener extends MouseAdapter {

   private final JList list;

   private final DefaultListModel model;

   private final MainWindow owner;

   ItemMoveForwardMouseListener(final MainWindow mainWindow, final JList list, final DefaultListModel model) {
      this.owner = mainWindow;
      this.list = list;
      this.model = model;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      // Only a click count of exactly 2 acts; single and triple clicks leave the models untouched.
      if (e.getClickCount() == 2) {
         final int[] indices = this.list.getSelectedIndices();
         // Reverse order keeps the remaining lower indices valid while rows are removed.
         for (int i = indices.length - 1; i >= 0; i--) {
            MainWindow.queueModel.addElement(this.model.getElementAt(indices[i]));
            this.model.removeElementAt(indices[i]);
         }
      }
   }
}
