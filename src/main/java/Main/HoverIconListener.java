/*
 * Swaps a label between two icons and switches the owning dialog's frame cursor between hand and
 * default as the mouse enters and leaves. On mouse release it passes a fixed command key and the
 * dialog's remember-checkbox state to the dialog's select method. The key is built once, in the
 * static initializer, when the class loads, so every listener instance passes the same key.
 */
package Main;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class HoverIconListener extends MouseAdapter
{

    HoverIconListener(LauncherDialog dialog, JLabel label, ImageIcon hoverImage, ImageIcon normalImage)
    {
        owner = dialog;
        iconLabel = label;
        hoverIcon = hoverImage;
        normalIcon = normalImage;
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
        iconLabel.setIcon(hoverIcon);
        owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent mouseevent)
    {
        iconLabel.setIcon(normalIcon);
        owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        // The checkbox is read at release time, so whatever state it has when the click ends is
        // what select receives.
        owner.select(commandKey, owner.rememberBox.isSelected());
    }

    private final LauncherDialog owner;

    private final JLabel iconLabel;

    private final ImageIcon hoverIcon;

    private final ImageIcon normalIcon;

    /**
     * Static and assigned only by the initializer below, then interned, so all instances share one
     * String.
     */
    private static String commandKey;
    // Decodes the command key with a five-value xor key cycle
    static 
    {
        char chars[] = "".toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            char c = chars[i];
            switch (i % 5)
            {
            case 0:
                c = (char)(c ^ 0x72);
                break;

            case 1:
                c = (char)(c ^ 0x42);
                break;

            case 2:
                c = (char)(c ^ 0xb);
                break;

            case 3:
                c = (char)(c ^ 8);
                break;

            default:
                c = (char)(c ^ 0x59);
                break;
            }
            chars[i] = c;
            i++;
        }
        // Interning makes this key the same String object as any equal interned string elsewhere.
        commandKey = (new String(chars)).intern();
    }
}
