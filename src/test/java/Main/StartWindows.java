package Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Drives the start windows as a user would: releases the mouse on a picture, then closes the start dialog.
 */
class StartWindows
{
    static void release(final JLabel picture)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                picture.dispatchEvent(new MouseEvent(picture, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
            }
        });
    }

    static JLabel firstPicture(Container container)
    {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof JLabel)
            {
                return (JLabel) components[i];
            }
        }
        return null;
    }

    /** Waits until the main window is set up and its first load has run. */
    static void awaitFirstLoad() throws Exception
    {
        for (int tries = 0; tries < 100 && Startup.runner.getState() == Thread.State.NEW; tries++)
        {
            Thread.sleep(100);
        }
        Startup.runner.join(10000);
    }

    /** Waits for the modal start dialog and presses its button; fails after ten seconds. */
    static void closeStartupDialog() throws Exception
    {
        for (int tries = 0; tries < 100; tries++)
        {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
            {
                if (windows[i] instanceof StartupDialog && windows[i].isShowing())
                {
                    final StartupDialog dialog = (StartupDialog) windows[i];
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            ((javax.swing.JButton) dialog.getContentPane().getComponent(1)).doClick();
                        }
                    });
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the start dialog did not show");
    }
}
