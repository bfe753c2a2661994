/*
 * Runs Migrations.init on a fresh test database with System.err captured, counts the logged
 * SQLSyntaxErrorException traces and checks that the schema version is left at 0.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import db.Migrations;
import db.TestDatabase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SchemaUpgraderTest
{
    @Test
    public void upgradeLogsEachHiddenStatementAndKeepsTheVersion()
    {
        TestDatabase.open();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try
        {
            Migrations.init();
        }
        finally
        {
            // Restored in finally, so a throwing init does not leave later output going into the
            // buffer.
            System.setErr(err);
        }
        // 17 statements and the version query, each empty, each refused and logged
        assertEquals(18, log.toString().split("\njava.sql.SQLSyntaxErrorException", -1).length - 1);
        assertEquals(0, SchemaVersion.version);
    }
}
