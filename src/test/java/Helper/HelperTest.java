/*
 * Checks that Settings values survive into a separately loaded copy of the class and that
 * Encryptor output hides its input, repeats for equal input and differs for different input.
 */
package Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class HelperTest
{
    @Test
    public void settingsAreKeptForTheNextRun() throws Exception
    {
        Settings.putInt("launcher", 7);
        URL classes = Settings.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent makes this loader define Settings anew from the same code location, so
        // static state is not shared with this test.
        ClassLoader nextRun = new URLClassLoader(new URL[] {classes}, null);
        Object value = nextRun.loadClass("Helper.Settings").getMethod("getInt", String.class).invoke(null, "launcher");
        assertEquals(7, value);
        assertEquals(0, Settings.getInt("missing"));
    }

    @Test
    public void encryptionHidesTheTextTheSameWayEachTime() throws Exception
    {
        String text = "name=value;extra";
        String stored = Encryptor.encrypt(text);
        assertFalse(stored.contains("name"));
        assertEquals(stored, Encryptor.encrypt(text));
        assertFalse(stored.equals(Encryptor.encrypt(text + " ")));
    }
}
