/*
 * Starts the program with no arguments so the launcher window appears, ticks its remember box,
 * picks the first picture and closes the start dialog. It then checks that both start frames are
 * disposed and that the secondary frame holds the main table and the shortcut action.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LauncherStartTest
{
    @Test
    public void choosingInTheLauncherOpensTheMainWindowAndRemembersTheChoice() throws Exception
    {
        MainRunner.main(new String[0]);
        assertTrue(MainRunner.launcher.frame.isVisible());
        assertEquals(1, Helper.Settings.getInt(""));

        MainRunner.launcher.rememberBox.setSelected(true);
        StartWindows.release(StartWindows.firstPicture(MainRunner.launcher.frame.getContentPane()));
        StartWindows.closeStartupDialog();
        StartWindows.awaitFirstLoad();

        assertFalse(MainRunner.launcher.frame.isDisplayable());
        assertFalse(MainRunner.mainFrame.isDisplayable());
        assertTrue(MainRunner.secondaryFrame.isVisible());
        assertTrue(SwingUtilities.isDescendingFrom(app.ui.MainWindow.table, MainRunner.secondaryFrame));
        assertTrue(((JComponent) MainRunner.secondaryFrame.getContentPane()).getActionMap().get("") instanceof app.ShortcutAction);
        // With the remember box ticked, the setting read under this key drops from 1 to 0.
        assertEquals(0, Helper.Settings.getInt(""));
    }
}
