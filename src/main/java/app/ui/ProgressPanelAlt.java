package app.ui;

/**
 * The refresh loader under its other name; the type that CounterIncrementJob steps the bar for.
 */
class ProgressPanelAlt extends ProgressPanel {
   ProgressPanelAlt(final MainWindow window) {
      super(window);
   }
}
