/*
 * Runs the database steps of the program's start against a fresh in-memory Derby database, then
 * checks two results: the song table ends up with the index SONG_TYPE_KIND, and the backup step
 * writes something into an empty temporary save folder. The steps share state only through static
 * fields such as MainRunner.savePath and AppState.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import Main.AppState;
import Main.MainRunner;

import org.junit.Test;

public class StartSequenceTest
{
    @Test
    public void theDatabaseStepsOfTheStartIndexAndBackUpTheSongs() throws Exception
    {
        TestDatabase.open();
        // The folder starts empty, so anything found in it at the end was written by the steps
        // below.
        MainRunner.savePath = Files.createTempDirectory("backup").toString();
        CommandLineOptions.parse(new String[] {"-verbose", "-other", "-intro"});
        assertTrue(AppState.verbose && AppState.introEnabled);

        DriverLoader.init();
        ConnectionPool.init();
        TableRegistry.init();
        IndexStore.init();
        QueryCache.init();
        IndexStore.load();
        Migrations.init();
        TableRegistry.load();
        BackupManager.init();
        StartupCheck.init();

        assertEquals(1, indexes("SONG_TYPE_KIND"));
        assertTrue(new File(MainRunner.savePath).list().length > 0);
    }

    private static int indexes(String name) throws Exception
    {
        Connection connection = ConnectionPool.connect();
        // Derby keeps unquoted table names in upper case, so the table is asked for as SONG;
        // unique false asks for every index, not only unique ones.
        ResultSet result = connection.getMetaData().getIndexInfo(null, null, "SONG", false, false);
        int count = 0;
        while (result.next())
        {
            // The metadata gives one row per indexed column, so only position 1 is counted: a
            // two-column index counts once, not twice.
            if (name.equals(result.getString("INDEX_NAME")) && result.getShort("ORDINAL_POSITION") == 1)
            {
                count++;
            }
        }
        connection.close();
        return count;
    }
}
