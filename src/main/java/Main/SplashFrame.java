package Main;

import javax.swing.JWindow;

/**
 * The undecorated window that shows the splash picture.
 */
public class SplashFrame extends JWindow
{
}
