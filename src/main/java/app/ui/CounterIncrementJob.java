/*
 * Adds one to the progress bar of the window reached through ProgressPanelAlt each time the job
 * runs.
 */
package app.ui;

class CounterIncrementJob implements Runnable {
   private final ProgressPanelAlt owner;

   CounterIncrementJob(final ProgressPanelAlt owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.window.progressBar.setValue(this.owner.window.progressBar.getValue() + 1);
   }
}
