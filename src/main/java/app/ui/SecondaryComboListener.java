/*
 * Stores the secondary combo's new choice in MainWindow.selectedKind and refreshes the view. The
 * handler does nothing while owner.loading is true.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryComboListener implements ActionListener {

   private final MainWindow owner;

   SecondaryComboListener(final MainWindow mainWindow) {
      this.owner = mainWindow;
   }

   @Override
   public void actionPerformed(final ActionEvent e) {
      if (!this.owner.loading) {
         final String value = MainWindow.secondaryCombo.getSelectedItem().toString();
         // Refresh only when the value really changes; picking the current kind again is a no-op.
         if (!MainWindow.selectedKind.equals(value)) {
            MainWindow.selectedKind = value;
            MainWindow.refreshView();
         }
      }
   }

}
