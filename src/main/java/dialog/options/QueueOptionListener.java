/*
 * Mirrors its checkbox in the main window's queue. Each tick appends the title, and each clear
 * removes only its first occurrence, so a title also queued elsewhere can appear twice.
 */
package dialog.options;

import app.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class QueueOptionListener implements ActionListener
{
    private final JCheckBox box;
    private final String title;

    QueueOptionListener(JCheckBox checkBox, String songTitle)
    {
        box = checkBox;
        title = songTitle;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (box.isSelected())
            MainWindow.queueModel.addElement(title);
        else
            MainWindow.queueModel.removeElement(title);
    }
}
