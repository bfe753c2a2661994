package Main;

import java.io.File;

class SavePathLocator
{
    /**
     * The user's Documents folder, else the home folder, else "" for none.
     */
    static String locate()
    {
        String home = System.getProperty("user.home");
        if (home == null)
        {
            return "";
        }
        File documents = new File(home, "Documents");
        return documents.isDirectory() ? documents.getPath() : home;
    }
}
