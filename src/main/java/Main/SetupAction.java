/*
 * Opens the setup dialog for MainRunner's current song, packed and centred on the screen.
 */
package Main;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.dialog.SetupDialog;

class SetupAction extends AbstractAction
{
    public void actionPerformed(ActionEvent event)
    {
        SetupDialog setupDialog = new SetupDialog(MainRunner.currentSongId);
        setupDialog.pack();
        setupDialog.setLocationRelativeTo(null);
        setupDialog.setVisible(true);
    }
}
