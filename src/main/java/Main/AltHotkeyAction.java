package Main;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AltHotkeyAction extends AbstractAction
{
    public void actionPerformed(ActionEvent event)
    {
        app.ui.MainWindow.refreshView();
    }
}
