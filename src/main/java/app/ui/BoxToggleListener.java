/*
 * Copies the box toggle's selected state into MainWindow through its static setter each time the
 * toggle fires an action.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BoxToggleListener implements ActionListener {
   private final MainWindow owner;

   BoxToggleListener(final MainWindow mainWindow) {
      this.owner = mainWindow;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      MainWindow.setBoxFlag(this.owner, this.owner.boxToggle.isSelected());
   }
}
