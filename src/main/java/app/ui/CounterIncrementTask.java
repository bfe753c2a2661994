/*
 * Each run reads the progress bar value through ProgressPanel's window and writes back that value
 * plus one.
 */
package app.ui;

class CounterIncrementTask implements Runnable {

   private final ProgressPanel owner;

   CounterIncrementTask(final ProgressPanel parent) {
      this.owner = parent;
   }

   @Override
   public void run() {
      this.owner.window.progressBar.setValue(this.owner.window.progressBar.getValue() + 1);
   }

}
