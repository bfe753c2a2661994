/*
 * Reloads the main window's view when the action fires.
 */
package Main;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction
{
    public void actionPerformed(ActionEvent event)
    {
        app.ui.MainWindow.refreshView();
    }
}
