/*
 * Runs the database's consistency check on the song table and discards its result.
 */
package db;

public class StartupCheck
{
    public static void init()
    {
        app.ui.SqlHelper.query("VALUES SYSCS_UTIL.SYSCS_CHECK_TABLE(CURRENT SCHEMA, 'SONG')", new Object[0], null);
    }
}
