/*
 * Opens the modal about box, packed and centred on the screen, when the action fires.
 */
package Main;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InfoAction extends AbstractAction
{
    public void actionPerformed(ActionEvent event)
    {
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.pack();
        infoDialog.setLocationRelativeTo(null);
        infoDialog.setVisible(true);
    }
}
