/*
 * Loads the main table off the event thread. run queries the songs for a filter captured at
 * construction and may sort them. It then queues event-thread tasks that reset the progress bar,
 * step it once per row, and finally install the rows in the table model and their titles in the
 * available list. invokeLater runs tasks in order, so the bar is full just before the data
 * appears.
 */
package app.ui;

import app.dialog.ReorderPanel;
import app.dialog.SettingsWindow;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Loads the songs of the selected type (and kind, while the kind filter is on) into the main window, off the event
 * thread, stepping the progress bar once per row.
 */
class ProgressPanel implements Runnable {
   /**
    * The third parameter is 0 when the kind filter is off, which makes the kind test true for
    * every row.
    */
   static final String SONGS = "SELECT id, title, type, kind FROM song WHERE type = ? AND (kind = ? OR ? = 0) ORDER BY title";

   final MainWindow window;

   // the filter as it was when the load was asked for
   private final Object[] filter;

   ProgressPanel(final MainWindow window) {
      this.window = window;
      // Taken now, so combo changes made while the query runs do not leak into this load.
      this.filter = new Object[]{MainWindow.selectedType, MainWindow.selectedKind, Integer.valueOf(window.kindFilter ? 1 : 0)};
   }

   Runnable step() {
      return new CounterIncrementTask(this);
   }

   @Override
   public void run() {
      final Vector names = new Vector();
      final Vector rows = SqlHelper.query(SONGS, this.filter, names);
      reorder(rows, names);
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            ProgressPanel.this.window.progressBar.setMinimum(0);
            ProgressPanel.this.window.progressBar.setMaximum(rows.size());
            ProgressPanel.this.window.progressBar.setValue(0);
         }
      });
      for (int i = 0; i < rows.size(); i++) {
         SwingUtilities.invokeLater(this.step());
      }
      SwingUtilities.invokeLater(new Runnable() {
         @Override
         public void run() {
            ProgressPanel.this.window.model.setData(rows, names, MainWindow.table.getColumnModel());
            ProgressPanel.this.window.availableModel.clear();
            for (int i = 0; i < rows.size(); i++) {
               // Column 1 is the title, as SONGS selects the id first.
               ProgressPanel.this.window.availableModel.addElement(((Vector) rows.get(i)).get(1));
            }
         }
      });
   }

   // the setup dialog's sort: stable, by the two columns that the settings name, when both name a column
   static void reorder(final Vector rows, final Vector names) {
      if (!ReorderPanel.reorder) {
         return;
      }
      final int first = indexOf(names, SettingsWindow.firstSortColumn);
      final int second = indexOf(names, SettingsWindow.secondSortColumn);
      // Both columns must be found; otherwise rows keep the query's title order.
      if (first < 0 || second < 0) {
         return;
      }
      final Comparator byColumns = new Comparator() {
         @Override
         public int compare(final Object a, final Object b) {
            final int result = compareCells(((Vector) a).get(first), ((Vector) b).get(first));
            return result != 0 ? result : compareCells(((Vector) a).get(second), ((Vector) b).get(second));
         }
      };
      // Collections.sort is stable, so rows that tie on both columns keep their title order in
      // either direction.
      Collections.sort(rows, ReorderPanel.descending ? Collections.reverseOrder(byColumns) : byColumns);
   }

   private static int indexOf(final Vector names, final String name) {
      for (int i = 0; name != null && i < names.size(); i++) {
         // The match ignores case and the setting's surrounding spaces, so " Title " matches a
         // column named TITLE.
         if (name.trim().equalsIgnoreCase(String.valueOf(names.get(i)))) {
            return i;
         }
      }
      return -1;
   }

   private static int compareCells(final Object a, final Object b) {
      // Values of the same class compare naturally, so the integers 9 and 10 sort numerically.
      // Mixed or null values fall back to their text, where "10" sorts before "9".
      if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
         return ((Comparable) a).compareTo(b);
      }
      return String.valueOf(a).compareTo(String.valueOf(b));
   }
}
