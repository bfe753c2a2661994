/*
 * Shows a launcher frame with one picture and a remember box. The picture's listener is given its
 * white and grey icons. select stores the key as 0 when remembering, then has MainRunner dispose
 * the start windows. The visible content lives in the frame field, not in the window this class
 * extends.
 */
package Main;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * The launcher shown at start: one picture leads on to the main window, the box turns the launcher off.
 */
public class LauncherDialog extends JWindow
{
    public JFrame frame;

    public JCheckBox rememberBox;

    public LauncherDialog()
    {
        frame = new JFrame();
        PreviewPanel panel = new PreviewPanel();
        ImageIcon normal = PreviewPanel.picture(Color.white);
        JLabel picture = new JLabel(normal);
        picture.addMouseListener(new HoverIconListener(this, picture, PreviewPanel.picture(Color.lightGray), normal));
        rememberBox = new JCheckBox();
        panel.add(picture);
        panel.add(rememberBox);
        frame.setContentPane(panel);
        frame.addComponentListener(new ResizeRepaintListener(panel));
        // Closing the launcher frame ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
    }

    void select(String key, boolean remember)
    {
        if (remember)
        {
            Helper.Settings.putInt(key, 0);
        }
        MainRunner.disposeWindows();
    }
}
