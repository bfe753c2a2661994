/*
 * On a right click, moves the table selection to the row under the cursor so later actions act on
 * that row, but only while at most one row is selected.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableRowSelectMouseListener extends MouseAdapter {
   private final MainWindow owner;

   TableRowSelectMouseListener(final MainWindow mainWindow) {
      this.owner = mainWindow;
   }

   @Override
   public void mouseClicked(final MouseEvent e) {
      final int button = e.getButton();
      // right click selects the row under the cursor unless several rows are selected
      if (button == MouseEvent.BUTTON3 && (MainWindow.table.getSelectedRowCount() == 0 || MainWindow.table.getSelectedRowCount() == 1)) {
         // setSelectionInterval(r, r) replaces any prior selection with just row r rather than
         // extending it.
         final int selRow = MainWindow.table.rowAtPoint(e.getPoint());
         MainWindow.table.getSelectionModel().setSelectionInterval(selRow, selRow);
      }
   }
}
