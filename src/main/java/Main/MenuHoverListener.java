/*
 * Gives an image label hover feedback and a click action. Entering shows the hover icon and a hand
 * cursor on the owner's frame, and leaving restores the normal icon and cursor. A mouse release
 * sends a fixed action name and the owner's current checkbox state to handleAction.
 */
package Main;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class MenuHoverListener extends MouseAdapter {
   private final JLabel label;
   private final ImageIcon hoverIcon;
   private final ImageIcon normalIcon;
   private static String actionName;
   private final IntroWindow owner;

   static {
      // XOR-decodes the action name with a five-value rolling key
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mod = i % 5;
         // Keys repeat by index modulo 5, so index 6 (mod 1) is XORed with 13; the result is
         // interned once when the class loads.
         int key = mod == 1 ? 13 : (mod == 0 ? 67 : (mod == 2 ? 6 : (mod == 3 ? 40 : 4)));
         chars[i] = (char) (chars[i] ^ key);
      }
      actionName = (new String(chars)).intern();
   }

   MenuHoverListener(IntroWindow owner, JLabel label, ImageIcon hoverIcon, ImageIcon normalIcon) {
      this.owner = owner;
      this.label = label;
      this.hoverIcon = hoverIcon;
      this.normalIcon = normalIcon;
   }

   public void mouseEntered(MouseEvent event) {
      this.label.setIcon(this.hoverIcon);
      this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   }

   public void mouseExited(MouseEvent event) {
      this.label.setIcon(this.normalIcon);
      this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   public void mouseReleased(MouseEvent event) {
      // The checkbox is read at release time, so its state at that moment goes with the action.
      this.owner.handleAction(actionName, this.owner.checkBox.isSelected());
   }
}
