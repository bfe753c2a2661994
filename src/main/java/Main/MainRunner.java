/*
 * Entry point of the application. main sets the locale, installs the look and feel and shows an
 * off-screen main frame, then creates the intro, launcher and splash windows. It then resolves a
 * save path, builds the database URL from a file path and initialises the database and application
 * subsystems in a fixed sequence. Finally it shows the intro window or the launcher, or goes
 * straight to disposeWindows to open the main window. Text constants come from lookupStrings,
 * built at class load by passing each literal through toXoredChars and then decodeChars. State is
 * shared through public static fields.
 */
package Main;

import app.dialog.HistoryPanel;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.themes.bedouin.BedouinTheme;

import db.Migrations;
import db.ConnectionPool;
import db.QueryCache;
import db.DriverLoader;
import db.BackupManager;

import java.awt.Color;
import java.io.File;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.ColorUIResource;

public class MainRunner
{
    public static JFrame mainFrame = new JFrame(), secondaryFrame = new JFrame();

    public static SplashWindow splash;

    public static LauncherDialog launcher;

    public static IntroWindow introFrame;

    public static dialog.options.StyleSettings styleSettings;

    public static dialog.options.SizeOption widthOption, heightOption;

    public static dialog.options.PositionOption leftOption, rightOption, topOption, bottomOption, centerOption;

    public static dialog.options.ViewSettings viewSettings;

    public static dialog.options.UpdateSettings updateSettings;

    public static int currentSongId = 0, exitDelay = 15, lastIndex = -1, retryCount, maxRetries;
    /**
     * These defaults are built at class load by the same two decoding steps as lookupStrings.
     */
    public static String savePath = "", userName = "", userHome = "", tempPath = "", statusText = "",
        titleText = decodeChars(toXoredChars("")),
        labelText = decodeChars(toXoredChars("")),
        driverClass = decodeChars(toXoredChars("")),
        databaseUrl = decodeChars(toXoredChars("")),
        vendorText = decodeChars(toXoredChars(""));
    public static boolean firstRun = true;
    public static int errorCount = 0, warningCount = 0, loadCount = 0, saveCount = 0;

    static Class classCache;

    public static boolean debugMode;

    public static boolean flipped;

    static
    {
        // Stored for main, which resolves the frame icon resource through this loader.
        classLoader = MainRunner.class.getClassLoader();
    }

    public static void main(
        String args[])
    {
        // Mode is read once, and every decision below is guarded by mode == 0.
        int mode = AppState.mode;
        File file;
        Locale.setDefault(Locale.UK);
        initLookAndFeel();
        mainFrame.setTitle(lookupStrings[8]);
        mainFrame.pack();
        // After pack, placing the frame at (-100, -100) keeps it visible but off-screen while it
        // still carries the title, icon and close listener.
        mainFrame.setLocation(-100, -100);
        mainFrame.setVisible(true);
        // Closing is left to the MainFrameListener registered two lines below.
        mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        mainFrame.setIconImage(new ImageIcon(classLoader.getResource(lookupStrings[9])).getImage());
        mainFrame.addWindowListener(new MainFrameListener());
        introFrame = new IntroWindow();
        launcher = new LauncherDialog();
        splash = new SplashWindow();
        splash.window.setVisible(true);
        // Trace for mode 0: entry 12 is tried first, then entry 11, then SavePathLocator.locate();
        // only if the locator returns an empty string are entries 3, 10 and 5 tried in turn.
        boolean exists = new File(lookupStrings[12]).exists();
        // Pick the first existing save location, asking SavePathLocator when the defaults are missing
        pathResolved:
        {
            pathChecked:
            {
                pathChosen:
                {
                    if (mode == 0)
                    {
                        if (exists)
                        {
                            savePath = lookupStrings[12];
                            if (mode == 0)
                            {
                                break pathChosen;
                            }
                        }
                        exists = new File(lookupStrings[11]).exists();
                    }
                    if (mode == 0)
                    {
                        if (exists)
                        {
                            savePath = lookupStrings[11];
                            if (mode == 0)
                            {
                                break pathChosen;
                            }
                        }
                        savePath = SavePathLocator.locate();
                        // From here exists means the locator found nothing, which is what sends
                        // control into the fallback checks; a non-empty result skips them and
                        // keeps the located path.
                        exists = savePath.equals("");
                    }
                    if (mode != 0) break pathChecked;
                    if (exists)
                    {
                        exists = new File(lookupStrings[3]).exists();
                        if (mode == 0)
                        {
                            if (exists)
                            {
                                savePath = lookupStrings[3];
                                if (mode == 0)
                                {
                                    break pathChosen;
                                }
                            }
                            exists = new File(lookupStrings[10]).exists();
                        }
                        if (mode == 0)
                        {
                            if (exists)
                            {
                                savePath = lookupStrings[10];
                                if (mode == 0)
                                {
                                    break pathChosen;
                                }
                            }
                            exists = new File(lookupStrings[5]).exists();
                        }
                        if (mode != 0) break pathChecked;
                        if (exists)
                        {
                            savePath = lookupStrings[5];
                        }
                    }
                }
                // Every chosen path ends up here and is tested once more at the next step. If it
                // does not exist, savePath is cleared.
                file = new File(savePath);
                if (mode != 0) break pathResolved;
                exists = file.exists();
            }
            if (!exists)
            {
                savePath = "";
            }
            // file is reset to an empty path, so the URL below is built from the working
            // directory's absolute path rather than from savePath.
            file = new File("");
        }
        databaseUrl = file.getAbsolutePath();
        // Drops the last character of the path and appends entry 6. For example, "/opt/run"
        // becomes "/opt/ru" followed by entry 6; the next step puts entry 4 in front.
        databaseUrl = (new StringBuffer()).append(databaseUrl.substring(0, databaseUrl.length() - 1)).append(lookupStrings[6]).toString();
        databaseUrl = (new StringBuffer()).append(lookupStrings[4]).append(databaseUrl).toString();
        String key = lookupStrings[13];
        // The settings key in entry 13 ends up set to 1 either way. In mode 0 it is written only
        // when it is not already 1.
        if (mode == 0)
        {
            if (Helper.Settings.getInt(key) != 1)
            {
                key = lookupStrings[13];
                Helper.Settings.putInt(key, 1);
            }
        } else
        {
            Helper.Settings.putInt(key, 1);
        }
        // These subsystems start in this sequence. IndexStore and TableRegistry are initialised
        // early but loaded only after QueryCache.init and Migrations.init have run.
        DriverLoader.init();
        db.CommandLineOptions.parse(args);
        ConnectionPool.init();
        db.TableRegistry.init();
        HistoryPanel.init();
        app.core.Bootstrap.init();
        db.IndexStore.init();
        QueryCache.init();
        db.IndexStore.load();
        Migrations.init();
        db.TableRegistry.load();
        BackupManager.init();
        db.StartupCheck.init();
        // In mode 0 the intro window takes over, and main returns, only when the intro is enabled,
        // not yet shown and not skipped. In every other mode-0 case, choice is the stored setting
        // for entry 7.
        int choice = AppState.introEnabled ? 1 : 0;
        if (mode == 0)
        {
            if (choice != 0)
            {
                choice = AppState.introShown ? 1 : 0;
                if (mode == 0)
                {
                    if (choice == 0)
                    {
                        choice = AppState.introSkipped ? 1 : 0;
                        if (mode == 0)
                        {
                            if (choice == 0)
                            {
                                splash.window.setVisible(false);
                                introFrame.frame.setVisible(true);
                                if (mode == 0)
                                {
                                    return;
                                }
                            }
                            choice = Helper.Settings.getInt(lookupStrings[7]);
                        }
                    } else
                    {
                        choice = Helper.Settings.getInt(lookupStrings[7]);
                    }
                }
            } else
            {
                choice = Helper.Settings.getInt(lookupStrings[7]);
            }
        }
        // Choice 1 opens the launcher. Any other value, for example 0 from an unset setting, goes
        // straight to disposeWindows.
        if (choice == 1)
        {
            try
            {
                // The splash stays visible for about 800 ms before the launcher appears; an
                // interrupted sleep is ignored and the launcher is shown anyway.
                Thread.sleep(800L);
            }
            catch (Exception exception) { }
            launcher.frame.setVisible(true);
            if (mode == 0)
            {
                return;
            }
        }
        disposeWindows();
    }

    /**
     * Whitens the matching UI colour defaults first, then sets an Alloy property to the
     * application path plus entry 0, then installs Alloy with the Bedouin theme. If installation
     * throws, the exception is logged under entry 2 and the previous look and feel stays in place.
     */
    public static void initLookAndFeel()
    {
        applyUiColors(Color.white);
        AlloyLookAndFeel.setProperty(lookupStrings[1], (new StringBuffer()).append(Helper.AppPaths.getPath()).append(lookupStrings[0]).toString());
        try
        {
            UIManager.setLookAndFeel(new AlloyLookAndFeel(new BedouinTheme(new Helper.ThemeColors())));
        }
        catch (Exception exception)
        {
            Helper.ErrorLogger.log(exception, lookupStrings[2]);
        }
    }

    /**
     * Closes both the launcher's frame and the launcher itself, then sets up the main window. With
     * verbose on in mode 0 it prints a blank line followed by exitDelay, and then the introShown
     * flag.
     */
    public static void disposeWindows()
    {
        launcher.frame.dispose();
        launcher.dispose();
        MainWindow.setUp();
        boolean verbose = AppState.verbose;
        if (AppState.mode == 0)
        {
            if (verbose)
            {
                System.out.println((new StringBuffer()).append("\n").append(exitDelay).toString());
            }
            verbose = AppState.verbose;
        }
        if (verbose)
        {
            System.out.println(AppState.introShown);
        }
    }

    /**
     * Walks every key in the UIManager defaults and replaces the colour of the selected keys with
     * the given colour. In mode 0 a key is skipped if its value is not a Color, if it starts with
     * entry 19 after lowercasing, or if it equals entry 16, 14, 20, 17, 18 or 21. A key that
     * survives these checks is recoloured only if it contains entry 15.
     */
    public static void applyUiColors(Color color)
    {
        int mode = AppState.mode;
        for (Enumeration enumeration = UIManager.getDefaults().keys(); enumeration.hasMoreElements();)
        {
            Object obj = enumeration.nextElement();
            boolean matches = UIManager.get(obj) instanceof Color;
            // Recolour only the colour keys that pass the exclusion list below
            check:
            {
                if (mode == 0)
                {
                    if (!matches) break check;
                    matches = ((String)obj).toLowerCase().startsWith(lookupStrings[19]);
                }
                if (mode == 0)
                {
                    if (matches) break check;
                    matches = obj.equals(lookupStrings[16]);
                }
                if (mode == 0)
                {
                    if (matches) break check;
                    matches = obj.equals(lookupStrings[14]);
                }
                if (mode == 0)
                {
                    if (matches) break check;
                    matches = obj.equals(lookupStrings[20]);
                }
                if (mode == 0)
                {
                    if (matches) break check;
                    matches = obj.equals(lookupStrings[17]);
                }
                if (mode == 0)
                {
                    if (matches) break check;
                    matches = obj.equals(lookupStrings[18]);
                }
                if (mode == 0)
                {
                    if (matches) break check;
                    matches = obj.equals(lookupStrings[21]);
                }
                if (mode == 0)
                {
                    if (matches) break check;
                    String key = (String)obj;
                    if (mode != 0) break check;
                    matches = key.contains(lookupStrings[15]);
                }
                if (matches)
                {
                    // Wrapping the colour in ColorUIResource marks it as a default value, so Swing
                    // may replace it when a look and feel installs its own defaults on components.
                    UIManager.put(obj, new ColorUIResource(color));
                }
            }
            // Outside mode 0 the walk stops after the first key.
            if (mode != 0)
            {
                break;
            }
        }

    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the original
     * exception kept as its cause, so callers need no throws clause.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException exception)
        {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(exception);
        }
    }

    // First decoding step for string constants
    private static char[] toXoredChars(
        String s)
    {
        // The loop body runs once: any length other than 1 returns the array unchanged, and a
        // single character is xored with 0x7e before returning.
        char chars[] = s.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if (length != 1)
            {
                return chars;
            }
        }
        while (length == 0);
        chars[0] = (char)(chars[0] ^ 0x7e);
        return chars;
    }

    // Second decoding step: xors every character with a five-value key cycle
    private static String decodeChars(
        char chars[])
    {
        // For example, the character at position 7 uses 7 % 5 = 2 and is xored with 0x6d. The
        // result is interned, so equal decoded constants share one String.
        int i = 0;
        while (i < chars.length)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 0x74;
                break;
            case 1:
                key = 0x13;
                break;
            case 2:
                key = 0x6d;
                break;
            case 3:
                key = 0x7c;
                break;
            default:
                key = 0x7e;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return (new String(chars)).intern();
    }

    /**
     * Assigned in the static block near the top of the class.
     */
    private static final ClassLoader classLoader;

    /**
     * Entries are read by fixed index: initLookAndFeel reads 0 to 2, main reads 3 to 13, and
     * applyUiColors reads 14 to 21.
     */
    private static String lookupStrings[] = {
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars(
""
        )), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars(""))
        , decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars(""))
    };

}
