/*
 * Clicks the main window's capture button in code when the action fires.
 */
package app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShortcutAction extends AbstractAction {
   public void actionPerformed(ActionEvent e) {
      app.ui.MainWindow.captureButton.doClick();
   }
}
