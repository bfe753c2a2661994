package Main;

/**
 * The table's first load, started once the main window and its start dialogs are up.
 */
class Startup
{
    static final Thread runner = new Thread(new Runnable()
    {
        public void run()
        {
            app.ui.MainWindow.refreshView();
        }
    });
}
