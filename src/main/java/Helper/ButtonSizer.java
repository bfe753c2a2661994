/*
 * Fixes a button's size by setting one dimension as its preferred, minimum and maximum size.
 */
package Helper;

import java.awt.Dimension;

import javax.swing.JButton;

public class ButtonSizer
{
    public static void setSize(JButton button, int width, int height)
    {
        Dimension size = new Dimension(width, height);
        button.setPreferredSize(size);
        button.setMinimumSize(size);
        button.setMaximumSize(size);
    }
}
