package db;

import Main.MainRunner;

public class DriverLoader
{
    public static void init()
    {
        try
        {
            Class.forName(MainRunner.versionText).newInstance();
        }
        catch (Exception e)
        {
            Helper.ErrorLogger.log(e, MainRunner.versionText);
        }
    }
}
