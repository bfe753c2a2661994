/*
 * Asks the database to back itself up into MainRunner.savePath; an empty path skips the backup.
 */
package db;

import Main.MainRunner;

public class BackupManager
{
    public static void init()
    {
        if (!MainRunner.savePath.equals(""))
        {
            app.ui.SqlHelper.update("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)", new Object[] {MainRunner.savePath});
        }
    }
}
