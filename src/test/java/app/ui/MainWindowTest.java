/*
 * Opens a MainWindow on a test database of four songs and drives it through synthetic events on
 * the event thread: combo choices, button clicks, header clicks and right clicks. Table loads may
 * finish after the triggering call returns, so each check of the table goes through waitFor, which
 * polls until the titles match. Static state shared across windows (the queue model, the reorder
 * flags, the sort columns and the features flag) is reset around each test. tearDown disposes
 * every window, so dialogs from one test never reach the next.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Main.AppState;

import app.DetailWindow;
import app.dialog.EditDialog;
import app.dialog.ReorderPanel;
import app.dialog.SettingsWindow;

import db.TestDatabase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainWindowTest
{
    private MainWindow window;

    @Before
    public void setUp() throws Exception
    {
        TestDatabase.open();
        TestDatabase.song("Gamma", "rock", "fast");  // 1
        TestDatabase.song("Alpha", "rock", "fast");  // 2
        TestDatabase.song("Beta", "rock", "slow");   // 3
        TestDatabase.song("Delta", "jazz", "fast");  // 4
        MainWindow.queueModel.clear();
        ReorderPanel.reorder = false;
        ReorderPanel.descending = false;
        open(false);
    }

    @After
    public void tearDown() throws Exception
    {
        // Disposes every window the test left, such as detail windows and popups, so later
        // searches by window type find only their own.
        onEdt(new Runnable() {
            public void run()
            {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++)
                    windows[i].dispose();
            }
        });
        AppState.featuresEnabled = false;
        ReorderPanel.reorder = false;
        SettingsWindow.firstSortColumn = "";
        SettingsWindow.secondSortColumn = "";
    }

    private void open(final boolean features) throws Exception
    {
        // The flag is set before the window is built; with it on, the row popup carries four menus
        // instead of three.
        AppState.featuresEnabled = features;
        onEdt(new Runnable() {
            public void run()
            {
                if (window != null)
                    window.dispose();
                window = new MainWindow();
                window.pack();
                window.setVisible(true);
            }
        });
    }

    private static void onEdt(Runnable job) throws Exception
    {
        SwingUtilities.invokeAndWait(job);
    }

    // waits, at most 10 s, until the event thread sees the condition hold
    private static void waitFor(final Callable condition) throws Exception
    {
        // A one-element array lets the event-thread job hand back its result. A failing condition
        // is rethrown unchecked, and invokeAndWait passes it on to the test wrapped in an
        // InvocationTargetException.
        final boolean[] holds = new boolean[1];
        for (long end = System.currentTimeMillis() + 10000; !holds[0] && System.currentTimeMillis() < end; )
        {
            onEdt(new Runnable() {
                public void run()
                {
                    try
                    {
                        holds[0] = Boolean.TRUE.equals(condition.call());
                    }
                    catch (Exception e)
                    {
                        throw new RuntimeException(e);
                    }
                }
            });
            if (!holds[0])
                Thread.sleep(20);
        }
        assertTrue("condition not reached", holds[0]);
    }

    private static void waitForTitles(final String... titles) throws Exception
    {
        waitFor(new Callable() {
            public Object call()
            {
                // Order matters: the shown titles must equal the list element by element.
                return Boolean.valueOf(Arrays.asList(titles).equals(shownTitles()));
            }
        });
    }

    /**
     * Reads a column through the view, where the id column is hidden, so view column 2 holds the
     * kinds.
     */
    private static List shownColumn(int view)
    {
        List values = new ArrayList();
        for (int i = 0; i < MainWindow.table.getRowCount(); i++)
            values.add(MainWindow.table.getValueAt(i, view));
        return values;
    }

    /**
     * Reads the title from model column 1 at each row index, without converting view indices to
     * model indices.
     */
    private static List shownTitles()
    {
        List titles = new ArrayList();
        for (int i = 0; i < MainWindow.table.getRowCount(); i++)
            titles.add(MainWindow.table.getModel().getValueAt(i, 1));
        return titles;
    }

    private static void mouse(final Component c, final int id, final int x, final int y, final int clicks,
        final boolean popup, final int button) throws Exception
    {
        onEdt(new Runnable() {
            public void run()
            {
                // Only the press carries the button-down mask; the popup flag is passed as given,
                // and rightClick sets it true only on the press.
                int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? mask : 0,
                    x, y, clicks, popup, button));
            }
        });
    }

    // a right click on a table row: the popup opens on the press, the click selects the row
    private static void rightClick(JTable table, int row) throws Exception
    {
        // Aims 5 px inside the row's first cell, whose rectangle includes the cell spacing.
        Rectangle r = table.getCellRect(row, 0, true);
        mouse(table, MouseEvent.MOUSE_PRESSED, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3);
        mouse(table, MouseEvent.MOUSE_RELEASED, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON3);
        mouse(table, MouseEvent.MOUSE_CLICKED, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON3);
    }

    private static JPopupMenu shownPopup()
    {
        // The open popup is the first element of the menu selection path; an empty path means no
        // popup opened.
        MenuElement[] path = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
        assertTrue(path.length > 0);
        return (JPopupMenu) path[0];
    }

    private static List texts(JMenu menu)
    {
        List texts = new ArrayList();
        for (int i = 0; i < menu.getItemCount(); i++)
            texts.add(menu.getItem(i).getText());
        return texts;
    }

    private static void click(final AbstractButton button) throws Exception
    {
        onEdt(new Runnable() {
            public void run()
            {
                button.doClick();
            }
        });
    }

    private static void choose(final javax.swing.JComboBox combo, final Object item) throws Exception
    {
        onEdt(new Runnable() {
            public void run()
            {
                combo.setSelectedItem(item);
            }
        });
    }

    private JButton filterButton(int index)
    {
        // The filter buttons sit in the first child of the content pane: index 2 opens details and
        // index 3 reloads.
        return (JButton) ((Container) window.getContentPane().getComponent(0)).getComponent(index);
    }

    private JList list(int index)
    {
        // The queue box holds the available list at 0, the arrow buttons at 1 and the queue at 2;
        // arrow 0 queues the selected title and arrow 1 removes it.
        return (JList) ((JScrollPane) window.queueBox.getComponent(index)).getViewport().getView();
    }

    private JButton arrow(int index)
    {
        return (JButton) ((Container) window.queueBox.getComponent(1)).getComponent(index);
    }

    private static Object songs() throws Exception
    {
        // Songs in id order, so element 0 is Gamma and element 1 is Alpha.
        return SqlHelper.query("SELECT title, type, kind FROM song ORDER BY id", new Object[0], null);
    }

    @Test
    public void choosingATypeFillsTheKindsAndTheTable() throws Exception
    {
        assertEquals(Arrays.asList("jazz", "rock"),
            Arrays.asList(MainWindow.primaryCombo.getItemAt(0), MainWindow.primaryCombo.getItemAt(1)));
        // Choosing rock fills the kinds and loads the rock and fast songs, shown by title: Alpha
        // before Gamma, although Gamma has the lower id.
        choose(MainWindow.primaryCombo, "rock");
        assertEquals(Arrays.asList("fast", "slow"),
            Arrays.asList(MainWindow.secondaryCombo.getItemAt(0), MainWindow.secondaryCombo.getItemAt(1)));
        waitForTitles("Alpha", "Gamma");
        // the id column stays hidden; the progress bar stepped once a row
        assertEquals(3, MainWindow.table.getColumnCount());
        // The available list mirrors the loaded titles.
        assertEquals(2, window.progressBar.getValue());
        assertEquals(Arrays.asList("Alpha", "Gamma"), Arrays.asList(window.availableModel.toArray()));
        choose(MainWindow.secondaryCombo, "slow");
        waitForTitles("Beta");
    }

    @Test
    public void kindToggleAndRefreshReload() throws Exception
    {
        choose(MainWindow.primaryCombo, "rock");
        waitForTitles("Alpha", "Gamma");
        // The toggle disables the kind choice and loads every rock song.
        click(window.optionToggle);
        assertFalse(MainWindow.secondaryCombo.isEnabled());
        waitForTitles("Alpha", "Beta", "Gamma");
        // Inserted behind the window's back, this song shows only after the refresh button
        // reloads.
        TestDatabase.song("Aardvark", "rock", "slow");
        click(filterButton(3));
        waitForTitles("Aardvark", "Alpha", "Beta", "Gamma");
    }

    @Test
    public void headerClicksSortAscendingThenDescending() throws Exception
    {
        choose(MainWindow.primaryCombo, "rock");
        waitForTitles("Alpha", "Gamma");
        click(window.optionToggle);
        waitForTitles("Alpha", "Beta", "Gamma");
        // the columns get their widths before the click's place is taken
        onEdt(window::validate);
        Component header = MainWindow.table.getTableHeader();
        Rectangle kind = MainWindow.table.getTableHeader().getHeaderRect(2);
        // Clicks 5 px inside the kind header: the first click sorts ascending, the second
        // descending.
        mouse(header, MouseEvent.MOUSE_CLICKED, kind.x + 5, 5, 1, false, MouseEvent.BUTTON1);
        assertEquals(Arrays.asList("fast", "fast", "slow"), shownColumn(2));
        mouse(header, MouseEvent.MOUSE_CLICKED, kind.x + 5, 5, 1, false, MouseEvent.BUTTON1);
        assertEquals(Arrays.asList("slow", "fast", "fast"), shownColumn(2));
        // the id column stays hidden after the sort
        assertEquals(3, MainWindow.table.getColumnCount());
    }

    @Test
    public void buttonsAndDoubleClicksMoveTitlesBetweenTheLists() throws Exception
    {
        click(window.boxToggle);
        assertTrue(window.queueBox.isVisible());
        choose(MainWindow.primaryCombo, "rock");
        waitForTitles("Alpha", "Gamma");
        final JList available = list(0);
        final JList queue = list(2);
        // Index 1 in the available list is Gamma.
        available.setSelectedIndex(1);
        click(arrow(0));
        assertEquals(Arrays.asList("Gamma"), Arrays.asList(MainWindow.queueModel.toArray()));
        queue.setSelectedIndex(0);
        click(arrow(1));
        assertEquals(0, MainWindow.queueModel.size());
        available.setSelectedIndex(0);
        // A double click queues the selected title, and a double click in the queue removes it;
        // queued titles stay in the available list, which keeps both.
        mouse(available, MouseEvent.MOUSE_CLICKED, 5, 5, 2, false, MouseEvent.BUTTON1);
        assertEquals(Arrays.asList("Alpha"), Arrays.asList(MainWindow.queueModel.toArray()));
        queue.setSelectedIndex(0);
        mouse(queue, MouseEvent.MOUSE_CLICKED, 5, 5, 2, false, MouseEvent.BUTTON1);
        assertEquals(0, MainWindow.queueModel.size());
        assertEquals(2, window.availableModel.size());
    }

    @Test
    public void rowPopupQueuesSongsAndSetsTheType() throws Exception
    {
        choose(MainWindow.primaryCombo, "rock");
        waitForTitles("Alpha", "Gamma");
        // Alpha, the first row, is rock and fast. Menu 0 lists the other rock songs, menu 1 the
        // fast songs of other types, and menu 2 the types.
        rightClick(MainWindow.table, 0);
        JPopupMenu popup = shownPopup();
        JMenu sameType = (JMenu) popup.getComponent(0);
        JMenu sameKind = (JMenu) popup.getComponent(1);
        JMenu setType = (JMenu) popup.getComponent(2);
        assertEquals(Arrays.asList("Beta", "Gamma"), texts(sameType));
        // Gamma is fast too, but already under the same type
        assertEquals(Arrays.asList("Delta"), texts(sameKind));
        click(sameKind.getItem(0));
        assertEquals(Arrays.asList("Delta"), Arrays.asList(MainWindow.queueModel.toArray()));
        assertEquals(Arrays.asList("jazz", "rock"), texts(setType));
        // Setting Alpha's type to jazz takes it out of the rock-and-fast view, leaving Gamma, and
        // changes the database row for id 2.
        click(setType.getItem(0));
        waitForTitles("Gamma");
        assertEquals(Arrays.asList("Alpha", "jazz", "fast"), ((List) songs()).get(1));
    }

    @Test
    public void featurePopupQueuesTheSongAndSetsTheKind() throws Exception
    {
        open(true);
        choose(MainWindow.primaryCombo, "rock");
        waitForTitles("Alpha", "Gamma");
        // Row 1 is Gamma. With features on there are four menus; the first item of menu 0 queues
        // Gamma, and menu 3 sets the kind.
        rightClick(MainWindow.table, 1);
        JPopupMenu popup = shownPopup();
        assertEquals(4, popup.getComponentCount());
        click(((JMenu) popup.getComponent(0)).getItem(0));
        assertEquals(Arrays.asList("Gamma"), Arrays.asList(MainWindow.queueModel.toArray()));
        JMenu setKind = (JMenu) popup.getComponent(3);
        assertEquals(Arrays.asList("fast", "slow"), texts(setKind));
        // Gamma becomes slow, so the rock-and-fast view keeps only Alpha.
        click(setKind.getItem(1));
        waitForTitles("Alpha");
        assertEquals(Arrays.asList("Gamma", "rock", "slow"), ((List) songs()).get(0));
    }

    @Test
    public void detailsButtonOpensTheSongsOfTheChosenType() throws Exception
    {
        choose(MainWindow.primaryCombo, "rock");
        waitForTitles("Alpha", "Gamma");
        // The details window is found among the showing windows once the click returns. It is
        // titled with the type and lists every rock song by title, whatever its kind, in two
        // columns.
        click(filterButton(2));
        DetailWindow details = null;
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            if (windows[i] instanceof DetailWindow && windows[i].isShowing())
                details = (DetailWindow) windows[i];
        assertNotNull(details);
        assertEquals("rock", details.getTitle());
        JTable table = (JTable) ((JScrollPane) details.getContentPane().getComponent(0)).getViewport().getView();
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"),
            Arrays.asList(table.getValueAt(0, 0), table.getValueAt(1, 0), table.getValueAt(2, 0)));
        assertEquals(2, table.getColumnCount());
    }

    @Test
    public void captureOpensNothingForTextThatIsNoEntryList() throws Exception
    {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Alpha Beta"), null);
        // invokeLater keeps a modal dialog, if the click opened one, from blocking the test
        // thread. The empty job after it runs once the click is handled, even inside a modal loop,
        // so the check below sees any such dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                MainWindow.captureButton.doClick();
            }
        });
        onEdt(new Runnable() {
            public void run()
            {
            }
        });
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            assertFalse(windows[i] instanceof EditDialog && windows[i].isShowing());
    }

    @Test
    public void settingsSortOrdersTheLoadByTheTwoNamedColumns() throws Exception
    {
        // Reorder is on and descending, but only the first sort column is named.
        ReorderPanel.reorder = true;
        ReorderPanel.descending = true;
        SettingsWindow.firstSortColumn = "kind";
        SettingsWindow.secondSortColumn = "";
        choose(MainWindow.primaryCombo, "rock");
        waitForTitles("Alpha", "Gamma");
        click(window.optionToggle);
        // one column named is no sort
        waitForTitles("Alpha", "Beta", "Gamma");
        // With both columns named, the refresh sorts by kind then title, both descending: slow
        // Beta first, then Gamma before Alpha among the fast songs.
        SettingsWindow.secondSortColumn = "Title";
        click(filterButton(3));
        waitForTitles("Beta", "Gamma", "Alpha");
    }
}
