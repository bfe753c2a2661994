/*
 * Reads the system clipboard as text and, when TextMatcher accepts it, shows a new entry dialog on
 * that text, centred on the screen. Any failure is logged rather than shown, such as the clipboard
 * holding no text.
 */
package app.ui;

import Helper.ErrorLogger;

import app.dialog.EditDialog;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the entry dialog on the clipboard's text when that text is an entry list.
 */
class CaptureActionListener implements ActionListener {
   @Override
   public void actionPerformed(final ActionEvent e) {
      try {
         // String.valueOf turns a null result into the text "null".
         final String text = String.valueOf(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
         if (TextMatcher.matches(text)) {
            final EditDialog dialog = new EditDialog(text, true);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
         }
      } catch (Exception ex) {
         ErrorLogger.log(ex, String.valueOf(DataFlavor.stringFlavor));
      }
   }
}
