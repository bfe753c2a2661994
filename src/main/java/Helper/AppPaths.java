package Helper;

import java.io.File;

/**
 * The program folder, where its settings and add-ons live.
 */
public class AppPaths
{
    public static String getPath()
    {
        return System.getProperty("user.dir") + File.separator;
    }
}
