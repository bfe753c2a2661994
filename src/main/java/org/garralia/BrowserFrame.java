/*
 * Builds the main browser window around a BrowserPanel, with File, View, navigation and Help
 * menus. It keeps window bounds, view options, zoom, the last search query and a short URL history
 * in the user's Preferences node for this package. The constructor wires the panel, menus and
 * listeners, restores bounds and settings, then fills the history entries between the two File
 * menu separators. Menu actions, check-box changes and panel title changes come back to this frame
 * as listener callbacks, and opening a URL records it in the stored history before the menu is
 * rebuilt. Most steps run only while BrowserPanel.guard is zero, and all texts come from the
 * static labels table.
 */
package org.garralia;

import Main.MainRunner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

import org.velvebex.ConnectionHelper;

public class BrowserFrame extends JFrame implements WindowListener, ActionListener, ItemListener, PropertyChangeListener {
 private static final String defaultTitle;
 private static final String boundsKey;
 /**
  * Default cap on stored history entries, used when the stored maximum key is absent; with five
  * default URLs, seeding fills it exactly.
  */
 private static final int maxHistory = 5;
 private static final String countKey;
 private static final String maxHistoryKey;
 private static final String itemKeyPrefix;
 private static final String urlKey;
 private static final String defaultUrl;
 private static final String[] defaultUrls;
 private static final boolean debug = false;
 private static final String imagesKey;
 private static final String scriptsKey;
 private static final String thirdOptionKey;
 private static final String fourthOptionKey;
 private static final String keyZoom;

 protected JMenuBar menuBar;

 protected JMenu fileMenu;

 protected JMenuItem openItem;

 protected JMenuItem searchItem;

 /**
  * separatorOne and separatorTwo bound the history region of the File menu; rebuildHistoryMenu
  * finds the entries by locating these two components, so both must stay in fileMenu.
  */
 protected JSeparator separatorOne;

 protected JSeparator separatorTwo;

 protected JMenuItem exitItem;

 protected JMenu viewMenu;

 protected JCheckBoxMenuItem imagesItem;

 protected JCheckBoxMenuItem scriptsItem;

 protected JMenu navMenu;

 protected JMenuItem refreshItem;

 protected JMenuItem stopItem;

 protected JMenu helpMenu;

 protected JMenuItem aboutItem;
 /**
  * Texts, action commands, property names and request parts looked up by index; actionPerformed
  * compares commands against the same entries that initMenus uses as item texts, so an index must
  * agree in both places.
  */
 private static String[] labels;

 public BrowserFrame() {
  this(new BrowserPanel());
 }

 public BrowserFrame(String urlStr) throws MalformedURLException {
  this(new BrowserPanel(urlStr));
 }

 public BrowserFrame(URL url) {
  this(new BrowserPanel(url));
 }

 /**
  * Order matters: the panel must be in the content pane before initMenus, since getBrowserPanel
  * reads component 0 and initMenus reads its image and script flags; the menus must exist before
  * loadPreferences sets the check boxes; history is rebuilt last so seeded defaults appear.
  */
 public BrowserFrame(BrowserPanel browserPanel) {
  super();
  setTitle(defaultTitle);
  browserPanel.addPropertyChangeListener(this);
  getContentPane().add(browserPanel);
  addWindowListener(this);
  initMenus();
  setJMenuBar(this.menuBar);
  restoreBounds();
  loadPreferences();
  rebuildHistoryMenu();
 }

 public BrowserPanel getBrowserPanel() {
  // Relies on the panel being the first content pane component, as the constructor adds it; the
  // cast fails otherwise.
  return (BrowserPanel) getContentPane().getComponent(0);
 }

 /**
  * Each setting is read with the panel's current value as the default, so a missing key leaves the
  * panel as it is.
  */
 public void loadPreferences() {
  boolean n = BrowserPanel.guard == 0;
  Preferences prefs = Preferences.userNodeForPackage(getClass());
  if (n) {
   // No history stored yet: seed it with the default entries
   if (prefs.getInt(countKey, -1) == -1) {
    int i = 0;
    while (i < defaultUrls.length) {
     // Each call puts its entry first, so the last default URL ends up at the top of the menu.
     addToHistory(defaultUrls[i]);
     i++;
    }
   }
  }
  if (n) {
   getBrowserPanel().setImagesEnabled(prefs.getBoolean(imagesKey, getBrowserPanel().isImagesEnabled()));
  }
  if (n) {
   // Selecting the check box fires itemStateChanged, registered in initMenus, which re-applies the
   // same flag; syncing after the setter makes the item show the panel's actual state.
   imagesItem.setSelected(getBrowserPanel().isImagesEnabled());
  }
  if (n) {
   getBrowserPanel().setScriptsEnabled(prefs.getBoolean(scriptsKey, getBrowserPanel().isScriptsEnabled()));
  }
  if (n) {
   scriptsItem.setSelected(getBrowserPanel().isScriptsEnabled());
  }
  if (n) {
   getBrowserPanel().setThirdOption(prefs.getBoolean(thirdOptionKey, getBrowserPanel().isThirdOption()));
  }
  if (n) {
   getBrowserPanel().setFourthOption(prefs.getBoolean(fourthOptionKey, getBrowserPanel().isFourthOption()));
  }
  if (n) {
   getBrowserPanel().setZoom(prefs.getInt(keyZoom, getBrowserPanel().getZoom()));
  }
 }

 /**
  * Flushes at the end so values reach the backing store before exit ends the JVM; a flush failure
  * is printed and otherwise ignored.
  */
 public void savePreferences() {
  Preferences prefs = Preferences.userNodeForPackage(getClass());
  if (BrowserPanel.guard == 0) {
   // Bounds are stored only in the normal state, so a maximized or iconified window does not
   // overwrite the last normal size.
   if (JFrame.NORMAL == getExtendedState()) {
    prefs.put(boundsKey, formatBounds(getBounds()));
   }
  }
  if (BrowserPanel.guard == 0) {
   prefs.putBoolean(imagesKey, getBrowserPanel().isImagesEnabled());
  }
  if (BrowserPanel.guard == 0) {
   prefs.putBoolean(scriptsKey, getBrowserPanel().isScriptsEnabled());
  }
  if (BrowserPanel.guard == 0) {
   prefs.putBoolean(thirdOptionKey, getBrowserPanel().isThirdOption());
  }
  if (BrowserPanel.guard == 0) {
   prefs.putBoolean(fourthOptionKey, getBrowserPanel().isFourthOption());
  }
  if (BrowserPanel.guard == 0) {
   prefs.putInt(keyZoom, getBrowserPanel().getZoom());
  }
  if (BrowserPanel.guard == 0) {
   try {
    prefs.flush();
   } catch (BackingStoreException bse) {
    bse.printStackTrace();
   }
  }
 }

 public void setDefaultBounds() {
  Dimension screenSize = getToolkit().getScreenSize();
  // Leaves a 5% margin on each side: on a 1920x1080 screen x is 96, y is 54 and the size is
  // 1728x972, with integer division truncating.
  int x = (screenSize.width) * 5 / 100;
  int y = (screenSize.height) * 5 / 100;
  setBounds(x, y, screenSize.width - 2 * x, screenSize.height - 2 * y);
 }

 /**
  * Falls back to setDefaultBounds when nothing is stored, when parsing throws, or when the parsed
  * rectangle fails isOnScreen.
  */
 public void restoreBounds() {
  boolean n = BrowserPanel.guard == 0;
  Preferences prefs = Preferences.userNodeForPackage(getClass());
  String stringBounds = prefs.get(boundsKey, "");
  if (n) {
   if ("".equals(stringBounds)) {
    setDefaultBounds();
    return;
   }
  }
  try {
   Rectangle rect = parseBounds(stringBounds);
   if (n) {
    if (isOnScreen(rect)) {
     setBounds(rect.x, rect.y, rect.width, rect.height);
     return;
    }
   }
   setDefaultBounds();
  } catch (IllegalArgumentException iae) {
   setDefaultBounds();
  }
 }

 /**
  * Joins x, y, width and height in that order; parseBounds reads the four values back in the same
  * order.
  */
 protected String formatBounds(Rectangle rect) {
  return ("" + rect.x + "" + rect.y + "" + rect.width + ""
   + rect.height + "");
 }

 /**
  * Reads four integers into x, y, width and height; a missing separator or a non-numeric part ends
  * in IllegalArgumentException, the one type restoreBounds catches.
  */
 protected Rectangle parseBounds(String stringBounds) throws IllegalArgumentException {
  boolean n = BrowserPanel.guard == 0;
  try {
   if (n) {
    if (!stringBounds.startsWith("")) throw new IllegalArgumentException(labels[1]
      + stringBounds + "");
   }
   if (n) {
    if (!stringBounds.endsWith("")) throw new IllegalArgumentException(labels[1]
      + stringBounds + "");
   }
   // Strip the surrounding delimiters and end the text with a separator
   String inner = stringBounds.substring(1, Math.max(1, stringBounds.length() - 1)) + "";
   int start = 0, end;
   int[] values = new int[4];
   for(int i = 0; i < 4; i++) {
    end = inner.indexOf("", start);
    if (-1 == end) throw new IllegalArgumentException(labels[1] + stringBounds
     + "");
    // Each value runs from start up to the next separator, and start then moves just past that
    // separator.
    values[i] = Integer.parseInt(inner.substring(start, end));
    start = end + 1;
   }
   return new Rectangle(values[0], values[1], values[2], values[3]);
  } catch (NumberFormatException nfe) {
   // Rewrapping NumberFormatException keeps the method to the single declared exception type.
   throw new IllegalArgumentException(nfe.getMessage());
  }
 }

 /**
  * Accepts a rectangle that overhangs left, right or bottom by up to a tenth of its own size but
  * never the top: with width 1000 on a 1920-wide screen, x may range from -100 to 1020, since x +
  * 1000 must stay within 2020; width and height must be positive.
  */
 private boolean isOnScreen(Rectangle rect) {
  boolean n = BrowserPanel.guard == 0;
  Dimension screenSize = getToolkit().getScreenSize();
  return ((n && rect.x >= -rect.width / 10) && (n && rect.y >= 0)) && ((n && rect.width > 0) && ((n && rect.height > 0)
       && ((n && rect.x + rect.width <= screenSize.width + rect.width / 10) && (n && rect.y + rect.height <= screenSize.height + rect.height / 10))));
 }

 /**
  * Creates every menu component, sets mnemonics, texts and tooltips from labels, and registers
  * this frame as action or item listener; the texts also serve as the default action commands that
  * actionPerformed matches.
  */
 public void initMenus() {
  boolean n = BrowserPanel.guard == 0;
  menuBar = new JMenuBar();
  fileMenu = new JMenu();
  openItem = new JMenuItem();
  searchItem = new JMenuItem();
  separatorOne = new JSeparator();
  separatorTwo = new JSeparator();
  exitItem = new JMenuItem();
  viewMenu = new JMenu();
  imagesItem = new JCheckBoxMenuItem();
  scriptsItem = new JCheckBoxMenuItem();
  helpMenu = new JMenu();
  aboutItem = new JMenuItem();
  navMenu = new JMenu();
  refreshItem = new JMenuItem();
  stopItem = new JMenuItem();
  fileMenu.setMnemonic('U');
  fileMenu.setText(labels[5]);
  openItem.setMnemonic('O');
  openItem.setText(labels[10]);
  openItem.setToolTipText(labels[18]);
  fileMenu.add(openItem);
  searchItem.setMnemonic('G');
  searchItem.setText(labels[4]);
  searchItem.setToolTipText(labels[3]);
  fileMenu.add(searchItem);
  fileMenu.add(separatorOne);
  fileMenu.add(separatorTwo);
  exitItem.setMnemonic('E');
  exitItem.setText(labels[22]);
  exitItem.setToolTipText(labels[17]);
  fileMenu.add(exitItem);
  menuBar.add(fileMenu);
  viewMenu.setMnemonic('V');
  viewMenu.setText(labels[14]);
  imagesItem.setMnemonic('S');
  // Check boxes start from the panel's current flags; loadPreferences later replaces them with
  // stored values.
  imagesItem.setSelected(getBrowserPanel().isImagesEnabled());
  imagesItem.setText(labels[12]);
  imagesItem.setToolTipText(labels[8]);
  viewMenu.add(imagesItem);
  scriptsItem.setMnemonic('H');
  scriptsItem.setSelected(getBrowserPanel().isScriptsEnabled());
  scriptsItem.setText(labels[13]);
  scriptsItem.setToolTipText(labels[21]);
  viewMenu.add(scriptsItem);
  menuBar.add(viewMenu);
  navMenu.setMnemonic('C');
  navMenu.setText(labels[6]);
  refreshItem.setMnemonic('R');
  refreshItem.setText(labels[16]);
  refreshItem.setToolTipText(labels[11]);
  stopItem.setMnemonic('L');
  stopItem.setText(labels[20]);
  stopItem.setToolTipText(labels[19]);
  navMenu.add(refreshItem);
  navMenu.add(stopItem);
  navMenu.add(helpMenu);
  menuBar.add(navMenu);
  helpMenu.setMnemonic('H');
  helpMenu.setText(labels[15]);
  aboutItem.setMnemonic('A');
  aboutItem.setText(labels[7]);
  aboutItem.setToolTipText(labels[9]);
  helpMenu.add(aboutItem);
  menuBar.add(helpMenu);
  openItem.addActionListener(this);
  searchItem.addActionListener(this);
  exitItem.addActionListener(this);
  imagesItem.addItemListener(this);
  scriptsItem.addItemListener(this);
  refreshItem.addActionListener(this);
  stopItem.addActionListener(this);
  aboutItem.addActionListener(this);
  // When BrowserPanel.guard is non-zero, MainRunner.debugMode is flipped each time menus are
  // built.
  if (!n) {
   MainRunner.debugMode = MainRunner.debugMode ? false : true;
  }
 }

 /**
  * Clears the entries between the separators and re-adds one item per non-empty stored history
  * value; it returns early if either separator is missing from the File menu.
  */
 public void rebuildHistoryMenu() {
  boolean n = BrowserPanel.guard == 0;
  Preferences prefs = Preferences.userNodeForPackage(getClass());
  int position = -1;
  int afterPosition = -1;
  int i = 0;
  // The history entries sit between the two separators
  while (i < fileMenu.getItemCount()) {
   Component component = fileMenu.getMenuComponent(i);
   if (!n) {
    return;
   }
   if (component == separatorOne) {
    // position is the index just after separatorOne, where the first entry goes; afterPosition is
    // separatorTwo's index.
    position = i + 1;
   }
   if (component == separatorTwo) {
    afterPosition = i;
   }
   i++;
  }
  if (n) {
   if (-1 == position) return;
   if (-1 == afterPosition) return;
   i = position;
  }
  // Removes at the same index repeatedly because later items shift down: with separators at 2 and
  // 5, position is 3 and index 3 is removed twice.
  while (i < afterPosition) {
   fileMenu.remove(position);
   i++;
  }
  // Entries are read in stored order from index 0, so the newest entry lands on top and each
  // insert moves position one further.
  int count = prefs.getInt(countKey, 0);
  i = 0;
  while (i < count) {
   String value = prefs.get(itemKeyPrefix + i, "");
   if (n) {
    if (!"".equals(value)) {
     JMenuItem newItem = new JMenuItem();
     if (n) {
      // The full URL stays in the action command even when the text is shortened, so
      // actionPerformed opens the whole address.
      newItem.setActionCommand(value);
     }
     if (n) {
      // A 50-character URL is shown as its first 38 characters followed by labels[25].
      if (value.length() > 40) {
       value = value.substring(0, 38) + labels[25];
      }
     }
     if (n) {
      newItem.setText(value);
     }
     if (n) {
      newItem.addActionListener(this);
     }
     if (n) {
      fileMenu.add(newItem, position++);
     }
    }
   }
   i++;
  }
 }

 public void windowOpened(WindowEvent e) {
 }

 /**
  * Closing goes through exit, which saves preferences before System.exit.
  */
 public void windowClosing(WindowEvent e) {
  exit();
 }

 public void windowClosed(WindowEvent e) {
 }

 public void windowIconified(WindowEvent e) {
 }

 public void windowDeiconified(WindowEvent e) {
 }

 public void windowActivated(WindowEvent e) {
 }

 public void windowDeactivated(WindowEvent e) {
 }

 /**
  * Matches the command against the fixed menu labels first, each matched branch returning at once.
  */
 public void actionPerformed(ActionEvent event) {
  boolean n = BrowserPanel.guard == 0;
  String label = event.getActionCommand();
  if (n) {
   if (label.equals(labels[10])) {
    promptForUrl();
    return;
   }
  }
  if (n) {
   if (label.equals(labels[4])) {
    search();
    return;
   }
  }
  if (n) {
   if (label.equals(labels[16])) {
    getBrowserPanel().reset();
    return;
   }
  }
  if (n) {
   if (label.equals(labels[20])) {
    getBrowserPanel().getLoader().stop();
    return;
   }
  }
  if (n) {
   if (label.equals(labels[7])) {
    showAbout();
    return;
   }
  }
  if (n) {
   if (label.equals(labels[22])) {
    exit();
    return;
   }
  }
  // Any other command comes from a history entry and holds its address
  getBrowserPanel().openUrl(label);
  // Recording then rebuilding moves the chosen entry to the top of the menu.
  addToHistory(label);
  rebuildHistoryMenu();
 }

 public void itemStateChanged(ItemEvent event) {
  boolean n = BrowserPanel.guard == 0;
  ItemSelectable selectedItem = event.getItemSelectable();
  // SELECTED maps to true and DESELECTED to false.
  boolean setIt = (n && ItemEvent.SELECTED == event.getStateChange());
  if (n) {
   if (selectedItem == imagesItem) {
    getBrowserPanel().setImagesEnabled(setIt);
   }
  }
  if (n) {
   if (selectedItem == scriptsItem) {
    getBrowserPanel().setScriptsEnabled(setIt);
   }
  }
 }

 /**
  * Handles only the panel property named labels[26], whose new value is the text for the title; a
  * null value restores the default title.
  */
 public void propertyChange(PropertyChangeEvent evt) {
  boolean n = BrowserPanel.guard == 0;
  String propertyName = evt.getPropertyName();
  if (n) {
   if (!propertyName.equals(labels[26])) return;
   propertyName = (String) evt.getNewValue();
  }
  if (n) {
   if (null == propertyName) {
    setTitle(defaultTitle);
    return;
   }
  }
  setTitle(labels[27] + propertyName);
 }

 /**
  * Keeps at most the stored maximum, five if unset, newest first and without case-insensitive
  * duplicates. Example: history a,b,c,d,e plus c gives c,a,b,d,e; plus f gives f,a,b,c,d and e is
  * dropped.
  */
 public void addToHistory(String url) {
  boolean n = BrowserPanel.guard == 0;
  if (n) {
   // Removing the prefix labels[2] stores the same address once whether or not it carried that
   // prefix.
   if (url.startsWith(labels[2])) {
    url = url.substring(labels[2].length());
   }
  }
  Preferences prefs = Preferences.userNodeForPackage(getClass());
  // A missing count reads as -1, so the loop reads nothing.
  int count = prefs.getInt(countKey, -1);
  ArrayList list = new ArrayList();
  int index = 0;
  while (index < count) {
   String currentUrl = prefs.get(itemKeyPrefix + index, "");
   if (n) {
    if (!"".equals(currentUrl)) {
     if (!url.equalsIgnoreCase(currentUrl)) {
      list.add(currentUrl);
     }
    }
   }
   index++;
  }
  list.add(0, url);
  index = prefs.getInt(maxHistoryKey, -1);
  if (n) {
   if (-1 == index) {
    index = maxHistory;
   }
  }
  // index holds the cap here, so every entry from position cap onward is removed.
  while (list.size() > index) {
   list.remove(index);
  }
  if (n) {
   prefs.putInt(countKey, list.size());
  }
  if (n) {
   prefs.putInt(maxHistoryKey, index);
  }
  // Keys past the new count may keep old values, but readers only go up to the stored count.
  index = 0;
  while (index < list.size()) {
   prefs.put(itemKeyPrefix + index, (String) list.get(index));
   index++;
  }
  if (n) {
   try {
    prefs.flush();
   } catch (BackingStoreException bse) {
    bse.printStackTrace();
   }
  }
 }

 /**
  * Cancelling the dialog returns null and leaves everything unchanged; otherwise the URL is
  * opened, recorded, and the menu rebuilt.
  */
 public void promptForUrl() {
  String url = JOptionPane.showInputDialog(this, labels[24],
   labels[23], JOptionPane.PLAIN_MESSAGE);
  if (BrowserPanel.guard == 0) {
   if (null == url) return;
  }
  if (BrowserPanel.guard == 0) {
   getBrowserPanel().openUrl(url);
  }
  if (BrowserPanel.guard == 0) {
   addToHistory(url);
  }
  rebuildHistoryMenu();
 }

 /**
  * Asks for a query, sends it as an HTTP request built from fixed label parts, and replaces the
  * panel's contents with the links found in the response.
  */
 public void search() {
  boolean n = BrowserPanel.guard == 0;
  Preferences prefs = Preferences.userNodeForPackage(getClass());
  // The previous query is the dialog's initial text; defaultUrl is used until a search has
  // succeeded.
  String url = prefs.get(urlKey, defaultUrl);
  try {
   url = (String) JOptionPane.showInputDialog(this,
    labels[42], labels[40], JOptionPane.PLAIN_MESSAGE, null,
    null, url);
   if (n) {
    if (null == url) return;
   }
   String query = url;
   if (n) {
    // Encodes the query as UTF-8 form data so spaces and reserved characters can sit in the query
    // string.
    query = URLEncoder.encode(url, "UTF-8");
   }
   StringBuffer buf = new StringBuffer(1024);
   buf.append(labels[38]);
   buf.append(labels[37]);
   buf.append(query);
   buf.append(labels[39]);
   buf.append(labels[35]);
   buf.append(labels[31]);
   buf.append(labels[34]);
   buf.append(labels[36]);
   URL queryUrl = new URL(buf.toString());
   HttpURLConnection conn = (HttpURLConnection) queryUrl.openConnection();
   if (n) {
    conn.setRequestProperty(labels[41], labels[33]);
   }
   if (n) {
    conn.setRequestProperty(labels[32], labels[44]);
   }
   if (n) {
    conn.setRequestProperty(labels[45],
     labels[43]);
   }
   if (n) {
    conn.setDoOutput(true);
   }
   if (n) {
    conn.setDoInput(true);
   }
   if (n) {
    conn.setUseCaches(false);
   }
   ConnectionHelper connHelper = new ConnectionHelper(conn);
   // Only the second row of the returned table is used; after reset clears the panel, each link
   // there that does not contain labels[46] is added.
   URL[][] urlMap = getBrowserPanel().fetchLinks(connHelper, queryUrl);
   getBrowserPanel().reset();
   int i = 0;
   while (i < urlMap[1].length) {
    String link = urlMap[1][i].toExternalForm();
    if (n) {
     if (-1 == link.indexOf(labels[46])) {
      getBrowserPanel().addUrl(urlMap[1][i]);
     }
    }
    i++;
   }
   // The query is stored only after the request and link loading succeed; any exception skips this
   // and its message is printed.
   prefs.put(urlKey, url);
   try {
    prefs.flush();
   } catch (BackingStoreException bse) {
    bse.printStackTrace();
   }
  } catch (Exception x) {
   System.out.println(x.getMessage());
  }
 }

 /**
  * The icon is loaded from the URL in labels[30]; a malformed one leaves imageUrl null.
  */
 public void showAbout() {
  URL imageUrl = null;
  try {
   imageUrl = new URL(labels[30]);
  } catch (MalformedURLException x) {
   imageUrl = null;
  }
  JOptionPane.showMessageDialog(this, labels[29], labels[28],
   JOptionPane.PLAIN_MESSAGE, new ImageIcon(imageUrl));
 }

 /**
  * Preferences are saved first because System.exit(0) ends the JVM.
  */
 public void exit() {
  savePreferences();
  System.exit(0);
 }

 public static void main(String[] argv) {
  // Sets two system properties to the same value, labels[47], before any window is created.
  System.getProperties().put(labels[53],
   labels[47]);
  System.getProperties().put(labels[52],
   labels[47]);
  String url = null;
  // A first argument equal to one of the help words, ignoring case, prints usage; url then stays
  // null and the frame is still opened with it. Any other first argument becomes the start URL,
  // and further arguments are ignored.
  if (0 != argv.length) {
   if (argv[0].equalsIgnoreCase(labels[51])
    || argv[0].equalsIgnoreCase(labels[50])
    || argv[0].equalsIgnoreCase(labels[48])
    || argv[0].equalsIgnoreCase("")
    || argv[0].equalsIgnoreCase(labels[49])) {
    BrowserPanel.printUsage();
   } else {
    url = argv[0];
   }
  }
  try {
   BrowserFrame frame = new BrowserFrame(url);
   // WindowCloseAdapter is added alongside the frame's own window listener.
   frame.addWindowListener(new WindowCloseAdapter());
   frame.setVisible(true);
  } catch (MalformedURLException x) {
   System.err.println(x.getMessage());
   BrowserPanel.printUsage();
  }
 }

 static {
  // Each key and label is produced by decryptChars followed by decryptString, and the indices used
  // across the class refer to the order of the labels array below.
  keyZoom = decryptString(decryptChars(""));
  fourthOptionKey = decryptString(decryptChars(""));
  countKey = decryptString(decryptChars(""));
  urlKey = decryptString(decryptChars(""));
  thirdOptionKey = decryptString(decryptChars(""));
  defaultUrl = decryptString(decryptChars(""));
  defaultTitle = decryptString(decryptChars(""));
  maxHistoryKey = decryptString(decryptChars(""));
  boundsKey = decryptString(decryptChars(""));
  itemKeyPrefix = decryptString(decryptChars(""));
  imagesKey = decryptString(decryptChars(""));
  scriptsKey = decryptString(decryptChars(""));
  labels = new String[] { decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars(""))
  };
  // Five start entries, matching maxHistory, used only to seed an empty history.
  defaultUrls = new String[] { decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")),
   decryptString(decryptChars("")) };
 }

 // First decoding step: a single character is flipped with a fixed key
 private static char[] decryptChars(String encrypted) {
  // Only a one-character input changes here: empty input is returned as is and longer inputs pass
  // through untouched.
  char[] cryptic = encrypted.toCharArray();
  if (cryptic.length < 2) {
   if (0 == cryptic.length) return cryptic;
   cryptic[0] ^= 0x41;
  }
  return cryptic;
 }

 // Second decoding step: every character is flipped with a five-value rolling key
 private static String decryptString(char[] cryptic) {
  int i = 0;
  while (i < cryptic.length) {
   // The key cycles with position: index 0 uses 3, index 4 uses 65, index 5 starts over with 3 and
   // index 7 uses 33. XOR is its own inverse, so running the loop twice restores the input.
   switch (i % 5) {
   case 0:
    cryptic[i] ^= 3;
    break;
   case 1:
    cryptic[i] ^= 40;
    break;
   case 2:
    cryptic[i] ^= 33;
    break;
   case 3:
    cryptic[i] ^= 87;
    break;
   default:
    cryptic[i] ^= 65;
   }
   i++;
  }
  // Interning makes equal results share one String instance.
  return new String(cryptic).intern();
 }
}
