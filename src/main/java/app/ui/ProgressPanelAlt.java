package app.ui;

/**
 * The refresh loader under its other name, stepping the bar with CounterIncrementJob.
 */
class ProgressPanelAlt extends ProgressPanel {
   ProgressPanelAlt(final MainWindow window) {
      super(window);
   }

   @Override
   Runnable step() {
      return new CounterIncrementJob(this);
   }
}
