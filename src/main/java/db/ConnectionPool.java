package db;

import Main.MainRunner;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * The program's one connection setting: the driver class and the database address in MainRunner.
 */
public class ConnectionPool
{
    public static Connection connect() throws Exception
    {
        Class.forName(MainRunner.driverClass).newInstance();
        return DriverManager.getConnection(MainRunner.databaseUrl);
    }

    public static void init()
    {
        try
        {
            connect().close();
        }
        catch (Exception e)
        {
            Helper.ErrorLogger.log(e, MainRunner.databaseUrl);
        }
    }
}
