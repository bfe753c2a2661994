/*
 * Runnable queued by RefreshActionListener that calls MainWindow.refreshView when run.
 */
package app.ui;

class RefreshTask implements Runnable {

   private final RefreshActionListener owner;

   RefreshTask(RefreshActionListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      MainWindow.refreshView();
   }
}
