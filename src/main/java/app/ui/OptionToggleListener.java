/*
 * Passes the option toggle's selected state to MainWindow.setOptionFlag on each action it fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionToggleListener implements ActionListener {
   private final MainWindow owner;

   OptionToggleListener(final MainWindow mainWindow) {
      this.owner = mainWindow;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      MainWindow.setOptionFlag(this.owner, this.owner.optionToggle.isSelected());
   }
}
