/*
 * Replaces the splash with the main application frame. setUp derives a level from a stored setting
 * and MainRunner.maxRetries, and turns features on or off from that level. It then wraps the
 * app.ui.MainWindow view in a new frame, disposes the earlier windows, and may show a startup
 * dialog, an info dialog or a message. Finally it binds four keyboard shortcuts and starts the
 * runner. All text comes from a static table that is XOR-decoded when the class loads, and the
 * results are written to static fields of AppState and MainRunner.
 */
package Main;

import app.ShortcutAction;

import java.awt.KeyboardFocusManager;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class MainWindow extends JFrame {
   /**
    * Class loader of this class, used in setUp to find the frame icon.
    */
   private static final ClassLoader resourceLoader;
   static Class helperClass;
   /**
    * Built before the static block below runs. setUp reads entries 0 to 20 by index, so reordering
    * entries changes which settings key, title or keystroke each call gets.
    */
   private static String[] strings = new String[]{decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
         decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
         decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
         decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
         decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
         decodeStrings(xorToChars("")),
         decodeStrings(xorToChars("")),
         decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
         decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars(""))};

   static {
      resourceLoader = MainWindow.class.getClassLoader();
   }

   /**
    * Expects MainRunner.splash and MainRunner.mainFrame to be set, since it disposes both.
    */
   public static void setUp() {
      // Every branch below tests this flag; the traces in these comments follow the path taken
      // when it is 0.
      int flag = AppState.flowFlag;
      int level = -1;
      int storedLevel = Helper.Settings.getInt(strings[2]);
      // maxRetries of 1, 2 or 3 picks the rule that maps the stored level to level; any other
      // value leaves level at -1.
      int mode = MainRunner.maxRetries;
      int expected = 1;
      label1: {
         label2: {
            label3: {
               if (flag == 0) {
                  if (mode == expected) {
                     level = storedLevel;
                     if (flag == 0) {
                        break label3;
                     }
                  }
                  mode = MainRunner.maxRetries;
                  expected = 2;
               }
               if (flag == 0) {
                  if (mode == expected) {
                     // Mode 2: without useStoredLevel the level is 1. With it, a stored 1 stays 1
                     // and any other value becomes 2; for example, stored 5 breaks to label5 and
                     // sets candidate to 2.
                     int value = AppState.useStoredLevel ? 1 : 0;
                     if (flag == 0) {
                        if (value == 0) {
                           level = 1;
                           if (flag == 0) {
                              break label3;
                           }
                        }
                        value = storedLevel;
                     }
                     int candidate;
                     label4: {
                        label5: {
                           if (flag == 0) {
                              if (value != 1) {
                                 candidate = storedLevel;
                                 if (flag != 0) {
                                    break label4;
                                 }
                                 if (candidate != 2) {
                                    break label5;
                                 }
                              }
                              value = storedLevel;
                           }
                           level = value;
                           if (flag == 0) {
                              break label3;
                           }
                        }
                        candidate = 2;
                     }
                     level = candidate;
                     if (flag == 0) {
                        break label3;
                     }
                  }
                  mode = MainRunner.maxRetries;
                  expected = 3;
               }
               if (flag != 0) {
                  break label2;
               }
               if (mode == expected) {
                  // Mode 3: without useStoredLevel the level is 0. With it, a stored 0 stays 0 and
                  // any other value becomes 3; for example, stored 1 sets candidate to 3 and
                  // breaks out.
                  int value = AppState.useStoredLevel ? 1 : 0;
                  if (flag == 0) {
                     if (value == 0) {
                        level = 0;
                        if (flag == 0) {
                           break label3;
                        }
                     }
                     value = storedLevel;
                  }
                  int candidate;
                  if (flag == 0) {
                     if (value != 0) {
                        candidate = storedLevel;
                        if (flag != 0) {
                           level = candidate;
                           break label3;
                        }
                        if (candidate != 3) {
                           candidate = 3;
                           level = candidate;
                           break label3;
                        }
                     }
                     value = storedLevel;
                  }
                  level = value;
                  if (flag != 0) {
                     candidate = 3;
                     level = candidate;
                  }
               }
            }
            // From here on, mode ends as 1 only for level 1 or 2. For example, level 2 fails the
            // first test, then matches 2 and gives mode 1, while level 3, 0 or -1 gives 0.
            mode = level;
            if (flag != 0) {
               break label1;
            }
            expected = 1;
         }
         if (mode != expected) {
            mode = level;
            if (flag == 0) {
               if (mode != 2) {
                  mode = 0;
               } else {
                  mode = 1;
               }
            }
         } else {
            mode = 1;
         }
      }
      AppState.featuresEnabled = (mode & 1) != 0;
      int current = level;
      int target = 2;
      // Level 2 or 3 marks the level as raised and sets retryCount to that level; any other level
      // leaves both unchanged.
      label6: {
         if (flag == 0) {
            if (current == target) {
               AppState.levelRaised = true;
               MainRunner.retryCount = 2;
            }
            current = level;
            if (flag != 0) {
               break label6;
            }
            target = 3;
         }
         if (current == target) {
            AppState.levelRaised = true;
            MainRunner.retryCount = 3;
         }
         // Afterwards current is 1 only when features are on, and that picks the settings key read
         // for currentSongId.
         current = AppState.featuresEnabled ? 1 : 0;
      }
      MainRunner.currentSongId = Helper.Settings.getInt(current != 0 ? strings[11] : strings[3]);
      MainRunner.secondaryFrame = new JFrame(strings[5]);
      app.ui.MainWindow view = new app.ui.MainWindow();
      // The capture button and the feature row follow featuresEnabled; with flowFlag at 0 the
      // bottom row panel gets the opposite visibility.
      app.ui.MainWindow.captureButton.setEnabled(AppState.featuresEnabled);
      JPanel panel = app.ui.MainWindow.bottomRowPanel;
      boolean visible = AppState.featuresEnabled;
      if (flag == 0) {
         visible = !visible;
      }
      panel.setVisible(visible);
      app.ui.MainWindow.featureRow.setVisible(AppState.featuresEnabled);
      MainRunner.secondaryFrame.getContentPane().removeAll();
      // The view's content pane moves into the new frame, which is packed before it is shown so it
      // opens at its preferred size.
      MainRunner.secondaryFrame.getContentPane().add(view.getContentPane());
      MainRunner.secondaryFrame.pack();
      MainRunner.secondaryFrame.setVisible(true);
      // Closing the frame does nothing by itself; any close handling is left to the
      // MainFrameListener added below.
      MainRunner.secondaryFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      MainRunner.secondaryFrame.setIconImage((new ImageIcon(resourceLoader.getResource(strings[8]))).getImage());
      MainRunner.secondaryFrame.addWindowListener(new MainFrameListener());
      // The splash, its separate SplashFrame and the earlier frame are disposed only after the new
      // frame is visible.
      MainRunner.splash.dispose();
      MainRunner.splash.window.dispose();
      MainRunner.mainFrame.dispose();
      // Traced with flowFlag 0: if the value under entry 1 equals neither entry 20 nor the empty
      // string, StartupDialog opens. Otherwise an unconfirmed user gets InfoDialog, and a
      // confirmed user not on the first run gets StartupDialog. A confirmed user on the first run
      // sees a message only when showNotice is set.
      boolean matches = Helper.Settings.store.get(strings[1]).equals(strings[20]);
      label7: {
         label8: {
            label9: {
               label10: {
                  if (flag == 0) {
                     if (!matches) {
                        matches = Helper.Settings.store.get(strings[1]).equals("");
                        if (flag == 0) {
                           if (!matches) {
                              break label10;
                           }
                           matches = AppState.confirmed;
                        }
                     } else {
                        matches = AppState.confirmed;
                     }
                  }
                  if (flag != 0) {
                     break label8;
                  }
                  if (!matches) {
                     break label9;
                  }
                  matches = MainRunner.firstRun;
                  if (flag != 0) {
                     break label8;
                  }
                  if (matches) {
                     break label9;
                  }
               }
               StartupDialog startupDialog = new StartupDialog();
               startupDialog.pack();
               startupDialog.setLocationRelativeTo(null);
               startupDialog.setVisible(true);
               if (flag == 0) {
                  break label7;
               }
            }
            matches = AppState.confirmed;
         }
         if (flag == 0) {
            if (!matches) {
               InfoDialog infoDialog = new InfoDialog();
               infoDialog.pack();
               infoDialog.setLocationRelativeTo(null);
               infoDialog.setVisible(true);
               if (flag == 0) {
                  break label7;
               }
            }
            matches = AppState.showNotice;
         }
         if (matches) {
            Helper.Dialogs.showMessage(strings[9], strings[12]);
         }
      }

      // each shortcut is removed from focus traversal and bound to its action
      JPanel contentPane = (JPanel) MainRunner.secondaryFrame.getContentPane();
      KeyStroke keyStroke = KeyStroke.getKeyStroke(strings[14]);
      // getFocusTraversalKeys gives a set that cannot be edited, so it is copied first. Removing
      // the keystroke keeps focus traversal from consuming it before the bindings see it.
      Set keys = new HashSet(contentPane.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      keys.remove(keyStroke);
      contentPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
      // The keystroke is bound in two maps. The focused-component map binds it to one name. The
      // window-wide map binds it to the name that the action map entry below uses, so the action
      // fires while any component in the window has focus.
      contentPane.getInputMap().put(keyStroke, strings[0]);
      contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(strings[14]), strings[16]);
      contentPane.getActionMap().put(strings[16], new InfoAction());
      // The same steps repeat for keystroke entries 15, 6 and 7 with RefreshAction, SetupAction
      // and ShortcutAction.
      keyStroke = KeyStroke.getKeyStroke(strings[15]);
      keys = new HashSet(contentPane.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      keys.remove(keyStroke);
      contentPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
      contentPane.getInputMap().put(keyStroke, strings[19]);
      contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(strings[15]), strings[13]);
      contentPane.getActionMap().put(strings[13], new RefreshAction());
      keyStroke = KeyStroke.getKeyStroke(strings[6]);
      keys = new HashSet(contentPane.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      keys.remove(keyStroke);
      contentPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
      contentPane.getInputMap().put(keyStroke, strings[4]);
      contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(strings[6]), strings[10]);
      contentPane.getActionMap().put(strings[10], new SetupAction());
      keyStroke = KeyStroke.getKeyStroke(strings[7]);
      keys = new HashSet(contentPane.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      keys.remove(keyStroke);
      contentPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
      contentPane.getInputMap().put(keyStroke, strings[17]);
      contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(strings[7]), strings[18]);
      contentPane.getActionMap().put(strings[18], new ShortcutAction());
      // Started last, once the frame, dialogs and shortcuts are in place.
      Startup.runner.start();
   }

   /**
    * Rethrows a missing class as an unchecked NoClassDefFoundError, keeping the
    * ClassNotFoundException as its cause.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }

   // single-character strings get their first char pre-XORed before the main decode
   private static char[] xorToChars(String str) {
      // Inputs that are empty or longer than one character pass through unchanged; decodeStrings
      // then edits this fresh array in place.
      char[] xorChars = str.toCharArray();
      if (xorChars.length == 1) {
         // Together with the key 31 that decodeStrings applies at index 0, a single char ends up
         // XORed with 9, since 0x16 ^ 31 = 9.
         xorChars[0] = (char) (xorChars[0] ^ 0x16);
      }
      return xorChars;
   }

   // XOR-decodes the chars with a five-value rolling key
   private static String decodeStrings(char[] data) {
      for (int keyIndex = 0; keyIndex < data.length; keyIndex++) {
         int mod = keyIndex % 5;
         // Keys cycle by index modulo 5 through 31, 2, 126, 121 and 22, so index 7 (mod 2) uses
         // 126. Interning lets equal entries share one String.
         int xorKey = mod == 1 ? 2 : (mod == 0 ? 31 : (mod == 2 ? 126 : (mod == 3 ? 121 : 22)));
         data[keyIndex] = (char) (data[keyIndex] ^ xorKey);
      }
      return (new String(data)).intern();
   }
}
