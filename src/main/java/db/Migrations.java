/*
 * Delegates to SchemaUpgrader.upgradeSchema to bring the database schema up to date.
 */
package db;

import app.db.SchemaUpgrader;

public class Migrations
{
    public static void init()
    {
        SchemaUpgrader.upgradeSchema();
    }
}
