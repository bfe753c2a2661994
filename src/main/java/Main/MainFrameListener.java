package Main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the program when one of its main frames, which do nothing on close themselves, is closed.
 */
class MainFrameListener extends WindowAdapter
{
    public void windowClosing(WindowEvent event)
    {
        System.exit(0);
    }
}
