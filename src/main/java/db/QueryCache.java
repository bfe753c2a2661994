/*
 * Clears the database's cache of compiled statements through a system procedure.
 */
package db;

public class QueryCache
{
    public static void init()
    {
        app.ui.SqlHelper.update("CALL SYSCS_UTIL.SYSCS_EMPTY_STATEMENT_CACHE()", new Object[0]);
    }
}
