package Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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

    @Test
    public void theErrorLoggerRecordsTheStepAndTheFailure()
    {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try
        {
            ErrorLogger.log(new IllegalStateException("no database"), "SELECT 1");
        }
        finally
        {
            System.setErr(err);
        }
        assertTrue(out.toString().contains("SELECT 1"));
        assertTrue(out.toString().contains("IllegalStateException: no database"));
    }

    @Test
    public void replacingTakesEveryOccurrenceAndLeavesTextAloneForAnEmptyPattern()
    {
        assertEquals("abc", StringReplacer.replace("a b c ", " ", "", false));
        assertEquals("x-x-", StringReplacer.replace("xAxa", "a", "-", true));
        assertEquals("xAx-", StringReplacer.replaceAll("xAxa", "a", "-"));
        assertEquals("text", StringReplacer.replaceAll("text", "", "-"));
    }
}
