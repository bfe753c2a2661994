/*
 * Each action queues a RefreshTask with SwingUtilities.invokeLater, so MainWindow.refreshView runs
 * later on the event dispatch thread.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class RefreshActionListener implements ActionListener {
   private final MainWindow owner;

   RefreshActionListener(final MainWindow mainWindow) {
      this.owner = mainWindow;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      SwingUtilities.invokeLater(new RefreshTask(this));
   }
}
