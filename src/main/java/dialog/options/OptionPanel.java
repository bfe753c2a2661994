/*
 * Builds a panel with one checkbox that shows whether the song with the given id is in the main
 * window's queue. Ticking or clearing the box adds or removes the title through
 * QueueOptionListener.
 */
package dialog.options;

import app.ui.MainWindow;
import app.ui.SqlHelper;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class OptionPanel
{
    public JPanel panel;

    public OptionPanel(int songId)
    {
        Vector rows = SqlHelper.query("SELECT title FROM song WHERE id = ?", new Object[] {Integer.valueOf(songId)}, null);
        String title = rows.size() > 0 ? (String) ((Vector) rows.get(0)).get(0) : null;

        JCheckBox queued = new JCheckBox();
        // An unknown id leaves the box disabled and unticked.
        queued.setEnabled(title != null);
        queued.setSelected(title != null && MainWindow.queueModel.contains(title));
        queued.addActionListener(new QueueOptionListener(queued, title));

        panel = new JPanel();
        panel.add(queued);
    }
}
