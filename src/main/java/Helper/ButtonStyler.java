/*
 * Gives a button the icon found at a class-path resource path, if one exists, and turns off its
 * focus painting.
 */
package Helper;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ButtonStyler
{
    public static void style(JButton button, String iconPath)
    {
        URL url = ButtonStyler.class.getClassLoader().getResource(iconPath);
        if (url != null)
        {
            button.setIcon(new ImageIcon(url));
        }
        button.setFocusPainted(false);
    }
}
