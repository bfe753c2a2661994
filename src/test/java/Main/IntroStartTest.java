/*
 * Starts the program with the intro flag, checks that only the intro window shows, then acts as
 * the user: a mouse release on the intro's first picture, the start dialog's button, and a wait
 * for the Startup.runner thread to finish.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntroStartTest
{
    @Test
    public void aPictureOfTheIntroWindowLeadsOnToTheMainWindow() throws Exception
    {
        MainRunner.main(new String[] {"-intro"});
        assertTrue(MainRunner.introFrame.frame.isVisible());
        assertFalse(MainRunner.splash.window.isVisible());
        assertFalse(MainRunner.launcher.frame.isVisible());

        StartWindows.release(StartWindows.firstPicture(MainRunner.introFrame.frame.getContentPane()));
        StartWindows.closeStartupDialog();
        StartWindows.awaitFirstLoad();

        assertTrue(AppState.introShown);
        assertFalse(MainRunner.introFrame.frame.isDisplayable());
        assertTrue(MainRunner.secondaryFrame.isVisible());
        // Unlike the launcher path with its remember box ticked, this path leaves the setting read
        // under this key at 1.
        assertEquals(1, Helper.Settings.getInt(""));
    }
}
