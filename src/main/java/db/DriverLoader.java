/*
 * Loads and instantiates the JDBC driver class named in MainRunner, logging any failure with that
 * class name.
 */
package db;

import Main.MainRunner;

public class DriverLoader
{
    public static void init()
    {
        try
        {
            Class.forName(MainRunner.driverClass).newInstance();
        }
        catch (Exception e)
        {
            Helper.ErrorLogger.log(e, MainRunner.driverClass);
        }
    }
}
