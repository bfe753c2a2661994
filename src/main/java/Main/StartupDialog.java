/*
 * A modal dialog, owned by MainRunner's secondary frame, that stacks one label per text above a
 * close button. The no-argument form shows only MainRunner's label text.
 */
package Main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The message shown when the main window first opens; its button closes it.
 */
class StartupDialog extends JDialog
{
    StartupDialog()
    {
        this(new String[] {MainRunner.labelText});
    }

    StartupDialog(String[] texts)
    {
        super(MainRunner.secondaryFrame, MainRunner.titleText, true);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // An empty array gives a dialog with only the button.
        for (int i = 0; i < texts.length; i++)
        {
            panel.add(new JLabel(texts[i]));
        }
        JButton closeButton = new JButton();
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Disposing, like the window's close action, releases the dialog instead of just
                // hiding it.
                dispose();
            }
        });
        panel.add(closeButton);
        setContentPane(panel);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
