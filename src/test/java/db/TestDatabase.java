package db;

import Main.MainRunner;
import app.ui.SqlHelper;

/**
 * Points the program's one connection setting at a fresh in-memory Derby database holding the songs table.
 */
public class TestDatabase
{
    private static int count;

    public static void open()
    {
        MainRunner.driverClass = "org.apache.derby.jdbc.EmbeddedDriver";
        MainRunner.databaseUrl = "jdbc:derby:memory:test" + (++count) + ";create=true";
        new SqlHelper().init();
    }

    public static void song(String title, String type, String kind)
    {
        SqlHelper.update("INSERT INTO song (title, type, kind) VALUES (?, ?, ?)", new Object[] {title, type, kind});
    }
}
