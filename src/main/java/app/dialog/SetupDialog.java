/*
 * Builds a modal tabbed dialog for a song id. The shared bypass flag and the advanced mode flag
 * decide which panels become tabs. Unless bypass is set, every tab but the first is disabled when
 * the id is -1. The tabbed pane and a new SettingsWindow go into static fields, so each dialog
 * built replaces them for every reader. Titles, resource names and UI keys come from a string
 * table built when the class loads. main installs the Alloy look and feel and opens the dialog on
 * its own for song 1.
 */
package app.dialog;

import Main.MainRunner;

import app.ui.MainWindow;

import dialog.options.OptionPanel;

import Helper.AppPaths;
import Helper.ErrorLogger;
import Helper.ThemeColors;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.themes.bedouin.BedouinTheme;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * Tabbed setup dialog.
 */

public class SetupDialog extends JDialog {
	/**
	 * Loader of this class, set in the static block and used to find the dialog icon resource.
	 */
	private static final ClassLoader classLoader;

	public static boolean debugEnabled = false;
	public static JTabbedPane tabbedPane;
	public PrimaryPanel primaryPanel;
	public ReorderPanel settingsPanel;
	/**
	 * Replaced by each constructor call; its panel always becomes the second tab.
	 */
	public static SettingsWindow sharedState;

	public SetupDialog(int songId) {
		super(MainRunner.secondaryFrame, strings[3], true);
		boolean bypass = SettingsWindow.bypass;
		setIconImage(new ImageIcon(classLoader.getResource(strings[0]))
				.getImage());
		setResizable(false);

		UIManager.put(strings[1], Color.white);
		UIManager.put(strings[2], Color.white);

		tabbedPane = new JTabbedPane();
		tabbedPane.setAlignmentX(0.0f);
		sharedState = new SettingsWindow();
		// The advanced layout adds a reorder panel and an option panel, for six tabs in all, with
		// the reorder panel as tab 0.
		if (!bypass && Main.AppState.advancedMode) {
			settingsPanel = new ReorderPanel(songId);
			OptionPanel options = new OptionPanel(songId);
			ListEditorPanel edit = new ListEditorPanel();
			ReportPanel reports = new ReportPanel();
			HistoryPanel history = new HistoryPanel();

			tabbedPane.addTab(strings[8], settingsPanel.panel);
			tabbedPane.addTab(strings[6], sharedState.panel);

			tabbedPane.addTab(strings[4], options.panel);
			tabbedPane.addTab(strings[9], edit.panel);
			tabbedPane.addTab(strings[7], reports.panel);
			tabbedPane.addTab(strings[5], history.panel);

			MainWindow.tempStore.prepare();
		} else {
			if (!bypass) {
				primaryPanel = new PrimaryPanel(songId);
			}
			ListEditorPanel edit = new ListEditorPanel();
			ReportPanel reports = new ReportPanel();
			HistoryPanel history = new HistoryPanel();

			tabbedPane.addTab(strings[8], primaryPanel.panel);
			tabbedPane.addTab(strings[6], sharedState.panel);
			tabbedPane.addTab(strings[9], edit.panel);
			tabbedPane.addTab(strings[7], reports.panel);
			tabbedPane.addTab(strings[5], history.panel);
			// The advanced branch prepares MainWindow.tempStore; this branch initialises
			// MainWindow.sqlHelper instead.
			MainWindow.sqlHelper.init();
		}

		// For song id -1, only tab 0 stays usable: indices 1 to 5 of six tabs are disabled in
		// advanced mode, and 1 to 4 of five tabs otherwise.
		if (!bypass) {
		if (Main.AppState.advancedMode){
		if (songId == -1) {
			tabbedPane.setEnabledAt(1, false);
			tabbedPane.setEnabledAt(2, false);
			tabbedPane.setEnabledAt(3, false);
			tabbedPane.setEnabledAt(4, false);
			tabbedPane.setEnabledAt(5, false);
		}}else {
			if (songId == -1) {
				tabbedPane.setEnabledAt(1, false);
				tabbedPane.setEnabledAt(2, false);
				tabbedPane.setEnabledAt(3, false);
				tabbedPane.setEnabledAt(4, false);
				
			}}
		}

		JPanel allPanel = new JPanel();
		allPanel.setAlignmentX(0.0f);
		allPanel.setLayout(new BoxLayout(allPanel, BoxLayout.Y_AXIS));
		// A five-pixel rigid strip sits above the tabs in the vertical box.
		allPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		allPanel.add(tabbedPane);

		getContentPane().add(allPanel);

	}

	// Closes the dialog
	public void close() {
		this.dispose();
	}

	// Opens the dialog on its own with the Alloy look and feel
	public static void main(String[] args) {
		// A failure while installing the theme is only logged, and the dialog still opens under
		// the current look and feel.
		AlloyLookAndFeel.setProperty(strings[10], AppPaths.getPath() + strings[11]);

		try {
			ThemeColors themeColor = new ThemeColors();
			BedouinTheme bedouinTheme = new BedouinTheme(themeColor);
			UIManager.setLookAndFeel(new AlloyLookAndFeel(bedouinTheme));
		} catch (Exception e) {
			ErrorLogger.log(e, strings[12]);
		}

		// Sets advanced mode and a song id other than -1, so the advanced layout is built without
		// the -1 tab disabling.
		Main.AppState.advancedMode = true;
		MainRunner.currentSongId = 1;

		SetupDialog useDialog = new SetupDialog(MainRunner.currentSongId);
		useDialog.pack();
		useDialog.setLocationRelativeTo(null);
		useDialog.setVisible(true);
	}

	static {

		// classCache is filled with SetupDialog.class on first use, so the loader found is the one
		// that loaded this class.
		ClassLoader loader = (SetupDialog.classCache == null ? (SetupDialog.classCache = SetupDialog.class)
				: SetupDialog.classCache).getClassLoader();
		classLoader = loader;
	}

	/**
	 * A ClassNotFoundException is rethrown as a NoClassDefFoundError with the original as its
	 * cause, so callers handle no checked exception.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError())
					.initCause(e);
		}
	}

	static Class classCache;

	/**
	 * Entries 0 to 12 are read by the constructor and main. Each passes through decodeChars, then
	 * decodeString.
	 */
	private static String[] strings = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };

	private static char[] decodeChars(String encoded) {
		char[] chars = encoded.toCharArray();

		// one-character strings get their character masked
		int length;
		// The loop runs once. An array of any length other than one returns unchanged, and a
		// single character is XORed with 57.
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);

		chars[0] = (char) (chars[0] ^ 57);
		return chars;
	}

	private static String decodeString(char[] chars) {
		int length = chars.length;
		int index = 0;

		while (index < length) {
			int key;
			// Keys cycle every five indices as 89, 18, 87, 125, 57, so index 6 uses 18.
			switch (index % 5) {
			case 0:
				key = 89;
				break;
			case 1:
				key = 18;
				break;
			case 2:
				key = 87;
				break;
			case 3:
				key = 125;
				break;
			default:
				key = 57;
			}

			chars[index] = (char) (chars[index] ^ key);
			++index;
		}

		// Interning returns one shared instance for each distinct text.
		return new String(chars).intern();
	}
}
