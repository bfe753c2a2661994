/*
 * Switches MainWindow.selectedType to the primary combo's new choice, then reloads the owner and
 * refreshes the view. Events are ignored while owner.loading is set.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryComboListener implements ActionListener {
   private final MainWindow owner;

   PrimaryComboListener(final MainWindow mainWindow) {
      this.owner = mainWindow;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      if (!this.owner.loading) {
         final String value = MainWindow.primaryCombo.getSelectedItem().toString();
         // Picking the current type again does nothing, so no reload or refresh happens.
         if (!MainWindow.selectedType.equals(value)) {
            MainWindow.selectedType = value;
            // Reload comes before refreshView so the refresh runs after the owner has reloaded for
            // the new type.
            this.owner.reload();
            MainWindow.refreshView();
         }
      }
   }
}
