/*
 * Builds the intro frame from three pictures, each with a listener that is given the white normal
 * icon and the grey hover icon, plus a remember box. handleAction marks the intro as shown and
 * stores the key when remembering. It then disposes this frame and has MainRunner dispose the
 * other start windows.
 */
package Main;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The intro window: three pictures to choose from and a box to remember the choice.
 */
public class IntroWindow
{
    public JFrame frame;

    public JCheckBox checkBox;

    public IntroWindow()
    {
        frame = new JFrame();
        PreviewPanel panel = new PreviewPanel();
        // All three labels share the same two icons: white for normal and light grey for hover.
        ImageIcon normal = PreviewPanel.picture(Color.white);
        ImageIcon hover = PreviewPanel.picture(Color.lightGray);
        JLabel first = new JLabel(normal);
        JLabel second = new JLabel(normal);
        JLabel third = new JLabel(normal);
        first.addMouseListener(new ButtonHoverListener(this, first, hover, normal));
        second.addMouseListener(new MenuHoverListener(this, second, hover, normal));
        third.addMouseListener(new ToolbarHoverListener(this, third, hover, normal));
        checkBox = new JCheckBox();
        panel.add(first);
        panel.add(second);
        panel.add(third);
        panel.add(checkBox);
        frame.setContentPane(panel);
        frame.addComponentListener(new ResizeRepaintListener(panel));
        // Closing the intro frame ends the whole program instead of moving on.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
    }

    void handleAction(String key, boolean remember)
    {
        AppState.introShown = true;
        if (remember)
        {
            // The stored value is always 0, and the caller chooses which key is written.
            Helper.Settings.putInt(key, 0);
        }
        frame.dispose();
        MainRunner.disposeWindows();
    }
}
