/*
 * Builds an EditDialog on the event thread, then drives its buttons with synthetic mouse clicks
 * and its text fields with setText plus direct keyReleased calls, checking the row model after
 * each step. Buttons and fields are used by index: 0 moves the selected row up, 1 moves it down, 2
 * adds a row, 3 removes one and 4 closes the dialog. Closing joins the cells into the filter text,
 * and the dialog's attempt to store them encrypted is checked in the captured System.err log.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Helper.Encryptor;
import Main.MainRunner;
import db.TestDatabase;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditDialogTest
{
    private EditDialog dialog;
    /**
     * Filled once by find in container order; click and type index into them.
     */
    private List buttons, fields;

    @Test
    public void rowsAreEditedMovedRemovedAndStoredEncrypted() throws Exception
    {
        TestDatabase.open();
        MainRunner.currentSongId = 1;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        try
        {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run()
                {
                    // a non-empty text: each empty match of the hidden pattern is skipped
                    dialog = new EditDialog("a; b(c)", true);
                    dialog.pack();
                    buttons = find(dialog.getContentPane(), JButton.class, new ArrayList());
                    fields = find(dialog.getContentPane(), JTextField.class, new ArrayList());
                }
            });
            assertEquals(0, dialog.table.getRowCount());
            // Button 2 adds an empty row and the three fields fill its cells, so the second add
            // with only field 0 typed gives [d, , ].
            click(2);
            type(0, "a");
            type(1, "b");
            type(2, "c");
            click(2);
            type(0, "d");
            assertEquals("[[a, b, c], [d, , ]]", dialog.rowModel.getDataRows().toString());

            // Moves the selected second row up, and the selection follows it to row 0.
            click(0);
            assertEquals("[[d, , ], [a, b, c]]", dialog.rowModel.getDataRows().toString());
            assertEquals(0, dialog.table.getSelectedRow());
            click(1);
            assertEquals("[[a, b, c], [d, , ]]", dialog.rowModel.getDataRows().toString());
            // A third row is added and filled, then button 3 removes it, leaving the two earlier
            // rows.
            click(2);
            type(0, "x");
            assertEquals(3, dialog.table.getRowCount());
            click(3);
            assertEquals("[[a, b, c], [d, , ]]", dialog.rowModel.getDataRows().toString());

            // Closing ends the dialog; the cells joined in row order give abcd.
            click(4);
        }
        finally
        {
            System.setErr(err);
        }
        assertEquals("abcd", EditDialog.getFilterText(dialog));
        assertFalse(dialog.isDisplayable());
        // the hidden UPDATE is refused by the database; its text starts with the encrypted rows
        String encrypted = Encryptor.encrypt("abcd");
        assertTrue(log.toString(), log.toString().contains("java.sql.SQLSyntaxErrorException: Syntax error: Encountered \""
            + encrypted.split("[^A-Za-z0-9]")[0] + "\""));
    }

    private void click(final int button) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                JButton b = (JButton) buttons.get(button);
                // A synthetic MOUSE_CLICKED rather than doClick, dispatched inside invokeAndWait
                // so the button's mouse listeners have run before the test reads the model.
                b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    private void type(final int field, final String text) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                JTextField f = (JTextField) fields.get(field);
                f.setText(text);
                // what AWT hands the focused field's listeners when a key is let go
                KeyEvent released = new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, KeyEvent.CHAR_UNDEFINED);
                // setText alone fires no key event, so the listeners are called by hand.
                KeyListener[] listeners = f.getKeyListeners();
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].keyReleased(released);
            }
        });
    }

    /**
     * Collects every descendant of the given type depth first, in container order, into found and
     * returns it. Scroll bars are not searched, so their arrow buttons never shift the button
     * indices.
     */
    static List find(Container c, Class type, List found)
    {
        for (int i = 0; i < c.getComponentCount(); i++)
        {
            Component child = c.getComponent(i);
            if (type.isInstance(child))
                found.add(child);
            if (child instanceof JComponent && !(child instanceof JScrollBar))
                find((Container) child, type, found);
        }
        return found;
    }
}
