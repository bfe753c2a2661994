/*
 * Passes init and load through to the main window's shared SqlHelper.
 */
package db;

import app.ui.MainWindow;

public class TableRegistry
{
    public static void init()
    {
        MainWindow.sqlHelper.init();
    }

    public static void load()
    {
        MainWindow.sqlHelper.prepare();
    }
}
