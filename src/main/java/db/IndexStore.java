/*
 * init makes sure the index on song (type, kind) exists. It scans the table's index metadata for
 * that index name and creates the index only when it is absent, so repeated runs do not fail on a
 * duplicate. A failed scan is logged and creates nothing. load refreshes the table's statistics.
 */
package db;

import java.sql.Connection;
import java.sql.ResultSet;

public class IndexStore
{
    static final String createIndex = "CREATE INDEX song_type_kind ON song (type, kind)";

    public static void init()
    {
        boolean found = false;
        try
        {
            Connection connection = ConnectionPool.connect();
            try
            {
                // Table and index names are matched in upper case, the form in which unquoted
                // identifiers are stored.
                ResultSet indexes = connection.getMetaData().getIndexInfo(null, null, "SONG", false, false);
                while (indexes.next())
                {
                    found |= "SONG_TYPE_KIND".equals(indexes.getString("INDEX_NAME"));
                }
                indexes.close();
            }
            finally
            {
                connection.close();
            }
        }
        catch (Exception e)
        {
            Helper.ErrorLogger.log(e, createIndex);
            return;
        }
        if (!found)
        {
            app.ui.SqlHelper.update(createIndex, new Object[0]);
        }
    }

    public static void load()
    {
        app.ui.SqlHelper.update("CALL SYSCS_UTIL.SYSCS_UPDATE_STATISTICS(CURRENT SCHEMA, 'SONG', NULL)", new Object[0]);
    }
}
