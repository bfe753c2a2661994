/*
 * Each action copies the option toggle's current selected state into the owner through
 * MainWindow.setOptionFlag.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionToggleListenerAlt implements ActionListener {
   private final MainWindow owner;

   OptionToggleListenerAlt(final MainWindow mainWindow) {
      this.owner = mainWindow;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      MainWindow.setOptionFlag(this.owner, this.owner.optionToggle.isSelected());
   }
}
