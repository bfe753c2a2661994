/*
 * Keeps integer settings in a Properties store, loaded once from settings.properties in the
 * program folder when the class is first used. Each put writes the whole store back. A failed load
 * or save is logged, and the program goes on with the store in memory.
 */
package Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's settings, kept in settings.properties in the program folder across runs.
 */
public class Settings
{
    public static final Properties store = new Properties();

    static
    {
        File file = file();
        // A missing file leaves the store empty, so every read gives 0.
        if (file.exists())
        {
            try
            {
                InputStream in = new FileInputStream(file);
                try
                {
                    store.load(in);
                }
                finally
                {
                    in.close();
                }
            }
            catch (Exception e)
            {
                ErrorLogger.log(e, file.getPath());
            }
        }
    }

    static File file()
    {
        return new File(AppPaths.getPath() + "settings.properties");
    }

    public static int getInt(String key)
    {
        try
        {
            // An absent key, or one that holds no whole number such as "abc", reads as 0.
            return Integer.parseInt(store.getProperty(key, "0"));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public static void putInt(String key, int value)
    {
        store.setProperty(key, String.valueOf(value));
        File file = file();
        try
        {
            OutputStream out = new FileOutputStream(file);
            try
            {
                store.store(out, null);
            }
            finally
            {
                out.close();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e, file.getPath());
        }
    }
}
