/*
 * Builds a centred splash image. The constructor loads the image named by the first decoded entry
 * through the class loader and puts it in a label. That label goes inside a separate SplashFrame,
 * kept in the window field, which is then sized and centred; main shows it. The SplashWindow
 * itself is not shown here, only its frame.
 */
package Main;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashWindow extends JWindow {
   public SplashFrame window;
   static Class cachedClass;
   private static String[] strings;

   static {
      // both entries are XOR-decoded with the same five-value rolling key
      String[] decoded = new String[2];
      char[] imageChars = "".toCharArray();
      for (int i = 0; i < imageChars.length; i++) {
         int mod = i % 5;
         // Keys cycle by index modulo 5 through 31, 42, 70, 29 and 120.
         int key = mod == 1 ? 42 : (mod == 0 ? 31 : (mod == 2 ? 70 : (mod == 3 ? 29 : 120)));
         imageChars[i] = (char) (imageChars[i] ^ key);
      }
      decoded[0] = (new String(imageChars)).intern();
      char[] classChars = "".toCharArray();
      for (int i = 0; i < classChars.length; i++) {
         int mod = i % 5;
         int key = mod == 1 ? 42 : (mod == 0 ? 31 : (mod == 2 ? 70 : (mod == 3 ? 29 : 120)));
         classChars[i] = (char) (classChars[i] ^ key);
      }
      decoded[1] = (new String(classChars)).intern();
      strings = decoded;
   }

   public SplashWindow() {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      int width = 561;
      int height = 413;
      ImageIcon icon = new ImageIcon(SplashWindow.class.getClassLoader().getResource(strings[0]));
      this.window = new SplashFrame();
      this.window.getContentPane().setLayout(new BoxLayout(this.window.getContentPane(), BoxLayout.X_AXIS));
      this.window.getContentPane().add(new JLabel(icon));
      // The offsets are half of the 561 by 413 size, rounded down, so on a 1920 by 1080 screen the
      // frame sits at 680, 334.
      this.window.setBounds(screenSize.width / 2 - 280, screenSize.height / 2 - 206, width, height);
   }

   public static void main(String[] args) {
      SplashWindow splash = new SplashWindow();
      splash.window.setVisible(true);
   }

   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }
}
