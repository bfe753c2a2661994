/*
 * Gives HeaderMenu.applyRecord the id of Zeta, the only blues song, and a menu holding one stale
 * item. The menu must come back empty and disabled, since no other song shares the type.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import db.TestDatabase;

import javax.swing.JMenu;
import javax.swing.JTable;

import org.junit.Test;

public class HeaderMenuTest
{
    @Test
    public void aSongAloneInItsTypeGetsADisabledMenu()
    {
        TestDatabase.open();
        TestDatabase.song("Alpha", "rock", "fast");
        TestDatabase.song("Zeta", "blues", "odd");
        JMenu sameType = new JMenu();
        sameType.add("stale");
        HeaderMenu.applyRecord(2, sameType, new JTable(), Navigator.queries);
        assertEquals(0, sameType.getItemCount());
        assertFalse(sameType.isEnabled());
    }
}
