/*
 * Checks the tabs of SetupDialog against a test database of three songs that songs() rebuilds
 * before every test. Each dialog is built on the event thread through open, which sets the
 * advanced flag first. The helpers then find fields and buttons by tab index and click them
 * through invokeAndWait. The queue, history, sort columns and reorder flags are static and shared
 * by all tests, so songs() resets them, and startHistory installs the history listener only once.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Main.AppState;
import app.table.SortableTableModel;
import app.ui.MainWindow;
import app.ui.SqlHelper;
import db.TestDatabase;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SetupDialogTest
{
    private SetupDialog dialog;

    /**
     * Skips HistoryPanel.init when a QueueHistoryListener is already on the shared queue model, as
     * after MainRunner has started in the same JVM, so each queue change is recorded once.
     */
    @BeforeClass
    public static void startHistory()
    {
        // as MainRunner does at start, once
        ListDataListener[] listeners = MainWindow.queueModel.getListDataListeners();
        for (int i = 0; i < listeners.length; i++)
            if (listeners[i] instanceof QueueHistoryListener)
                return;
        HistoryPanel.init();
    }

    @Before
    public void songs()
    {
        TestDatabase.open();
        TestDatabase.song("Alpha", "rock", "live");
        TestDatabase.song("Beta", "rock", "studio");
        TestDatabase.song("Gamma", "jazz", "live");
        MainWindow.queueModel.clear();
        HistoryPanel.history.clear();
        SettingsWindow.firstSortColumn = SettingsWindow.secondSortColumn = "";
        ReorderPanel.reorder = ReorderPanel.descending = false;
    }

    private void open(final boolean advanced, final int songId) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                AppState.advancedMode = advanced;
                dialog = new SetupDialog(songId);
                dialog.pack();
            }
        });
    }

    /**
     * Searches one tab's component by index: 0 is the song, 1 the sort settings, 2 the queue
     * option and 4 the report.
     */
    private static List find(int tab, Class type)
    {
        return EditDialogTest.find((JComponent) SetupDialog.tabbedPane.getComponentAt(tab), type, new ArrayList());
    }

    private static void click(final AbstractButton button) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                button.doClick();
            }
        });
    }

    @Test
    public void tabsShowTheSongTheSettingsTheQueueOptionAndTheReport() throws Exception
    {
        open(true, 1);
        assertEquals(6, SetupDialog.tabbedPane.getTabCount());
        for (int i = 0; i < 6; i++)
            assertTrue(SetupDialog.tabbedPane.isEnabledAt(i));
        assertEquals("Alpha", ((JTextField) find(0, JTextField.class).get(0)).getText());

        JCheckBox queued = (JCheckBox) find(2, JCheckBox.class).get(0);
        assertTrue(queued.isEnabled());
        // Ticking the queue box adds the song's title to the shared queue model and unticking
        // removes it.
        click(queued);
        assertEquals("[Alpha]", MainWindow.queueModel.toString());
        click(queued);
        assertEquals("[]", MainWindow.queueModel.toString());

        // The report counts songs per type and kind, one row per pair, ordered by type then kind:
        // jazz/live, rock/live and rock/studio, each with one song.
        JTable report = (JTable) find(4, JTable.class).get(0);
        assertEquals("[[jazz, live, 1], [rock, live, 1], [rock, studio, 1]]",
            ((SortableTableModel) report.getModel()).getDataRows().toString());
    }

    @Test
    public void songTabAddsANewSongAndUpdatesAGivenOne() throws Exception
    {
        // Id -1 opens the dialog for a new song; outside advanced mode tab 4 stays disabled.
        open(false, -1);
        assertTrue(SetupDialog.tabbedPane.isEnabledAt(0));
        assertFalse(SetupDialog.tabbedPane.isEnabledAt(4));
        save("Delta", "pop", "live");
        // Saving with id -1 inserted Delta as id 4; reopening for id 2 makes the same button
        // update Beta's kind to demo in place.
        open(false, 2);
        save("Beta", "rock", "demo");
        assertEquals("[[1, Alpha, rock, live], [2, Beta, rock, demo], [3, Gamma, jazz, live], [4, Delta, pop, live]]",
            SqlHelper.query("SELECT id, title, type, kind FROM song ORDER BY id", new Object[0], null).toString());
    }

    private void save(String title, String type, String kind) throws Exception
    {
        dialog.primaryPanel.titleField.setText(title);
        dialog.primaryPanel.typeField.setText(type);
        dialog.primaryPanel.kindField.setText(kind);
        click((JButton) find(0, JButton.class).get(0));
    }

    /**
     * The timeout guards closeMessage, which polls without a limit.
     */
    @Test(timeout = 20000)
    public void sortOptionIsRefusedUntilBothSettingsAreGiven() throws Exception
    {
        open(true, 1);
        List settings = find(1, JTextField.class);
        ((JTextField) settings.get(0)).setText("title");
        final JCheckBox enable = dialog.settingsPanel.enableOption;
        JCheckBox descending = dialog.settingsPanel.dependentOption;

        // Enabling with only the first column given shows a modal message. invokeLater keeps that
        // modal loop from blocking the test thread, which closes the message below.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                enable.doClick();
            }
        });
        closeMessage();
        // The refused option is left unticked and the reorder flag stays off.
        assertFalse(enable.isSelected());
        assertFalse(ReorderPanel.reorder);

        ((JTextField) settings.get(1)).setText("kind");
        // With both columns given, the option is accepted and the descending box is enabled.
        click(enable);
        assertTrue(enable.isSelected());
        assertTrue(ReorderPanel.reorder);
        assertTrue(descending.isEnabled());
        click(descending);
        assertTrue(ReorderPanel.descending);

        // Turning the option off clears both flags and unticks and disables the descending box,
        // while the two column names stay stored.
        click(enable);
        assertFalse(ReorderPanel.reorder);
        assertFalse(ReorderPanel.descending || descending.isSelected() || descending.isEnabled());
        assertEquals("title kind", SettingsWindow.firstSortColumn + " " + SettingsWindow.secondSortColumn);
    }

    /**
     * Polls every 50 ms for a showing dialog holding a JOptionPane and sets its value to OK, which
     * closes the dialog JOptionPane built for it. It then runs an empty job, so the click that
     * opened the dialog has finished before the test reads the checkboxes.
     */
    private static void closeMessage() throws Exception
    {
        JOptionPane pane = null;
        while (pane == null)
        {
            Thread.sleep(50);
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i] instanceof JDialog && windows[i].isShowing())
                {
                    List panes = EditDialogTest.find(((JDialog) windows[i]).getContentPane(), JOptionPane.class, new ArrayList());
                    if (panes.size() > 0)
                        pane = (JOptionPane) panes.get(0);
                }
        }
        final JOptionPane shown = pane;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                shown.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
            }
        });
    }

    /**
     * The panel starts with the queued Gamma listed and position index 1 chosen. Choosing rock
     * lists Alpha and Beta; releasing the mouse on the selected Beta with position 0 puts it at
     * the head of the queue, and the position choice grows to three places for two entries.
     * History keeps the order of adding, so Gamma comes before Beta.
     */
    @Test
    public void listEditorQueuesTheChosenSongAtTheChosenPlaceAndHistoryRecordsIt() throws Exception
    {
        MainWindow.queueModel.addElement("Gamma");
        final ListEditorPanel editor = new ListEditorPanel();
        assertEquals("[Gamma]", editor.listModel.toString());
        assertEquals(1, editor.positionChoice.getSelectedIndex());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                editor.typeChoice.setSelectedItem("rock");
                editor.positionChoice.setSelectedIndex(0);
                editor.entryList.setSelectedIndex(1);
                editor.entryList.dispatchEvent(new MouseEvent(editor.entryList, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 20, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals("[Alpha, Beta]", editor.listModel.toString());
        assertEquals("[Beta, Gamma]", MainWindow.queueModel.toString());
        assertEquals(3, editor.positionChoice.getItemCount());
        assertEquals("[Gamma, Beta]", HistoryPanel.history.toString());
    }
}
