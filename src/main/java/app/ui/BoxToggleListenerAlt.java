/*
 * Each action passes the box toggle's current selected state to MainWindow.setBoxFlag, keeping the
 * owner's flag in step with the control.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BoxToggleListenerAlt implements ActionListener {
   private final MainWindow owner;

   BoxToggleListenerAlt(final MainWindow mainWindow) {
      this.owner = mainWindow;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      MainWindow.setBoxFlag(this.owner, this.owner.boxToggle.isSelected());
   }
}
