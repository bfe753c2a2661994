package app.table;

import app.ui.SqlHelper;

import menu.items.MenuEntry;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * The row popup of a songs table: the other songs of the same type and of the same kind (a click queues one),
 * and "set type" for the selected rows.
 */
public class HeaderMenu
{
	private final JPopupMenu popup;
	private final JPopupMenu altPopup;
	private final JMenu sameTypeMenu;
	private final JMenu sameKindMenu;
	// set type
	private final JMenu subMenu;

	public HeaderMenu(JTable table)
	{
		popup = new JPopupMenu();
		altPopup = new JPopupMenu();
		sameTypeMenu = new JMenu();
		sameKindMenu = new JMenu();
		subMenu = new JMenu();
		popup.add(sameTypeMenu);
		popup.add(sameKindMenu);
		popup.add(subMenu);
		table.addMouseListener(new HeaderPopupListener(this));
	}

	static JMenu getSameTypeMenu(HeaderMenu menu)
	{
		return menu.sameTypeMenu;
	}

	static JMenu getSameKindMenu(HeaderMenu menu)
	{
		return menu.sameKindMenu;
	}

	static JMenuItem getFirstItem(HeaderMenu menu)
	{
		return menu.sameTypeMenu;
	}

	static JMenuItem getSecondItem(HeaderMenu menu)
	{
		return menu.sameKindMenu;
	}

	static JPopupMenu getPopup(HeaderMenu menu)
	{
		return menu.popup;
	}

	static JPopupMenu getAltPopup(HeaderMenu menu)
	{
		return menu.altPopup;
	}

	static JMenuItem getPopupItem(HeaderMenu menu)
	{
		return menu.subMenu;
	}

	static JMenu getSubMenu(HeaderMenu menu)
	{
		return menu.subMenu;
	}

	// fills menu with one queue entry per title that sql[0] finds for song id
	static void applyRecord(int id, JMenu menu, JTable table, String[] sql)
	{
		fill(menu, table, SqlHelper.query(sql[0], new Object[] {Integer.valueOf(id), Integer.valueOf(id)}, null), null);
	}

	// the same with sql[1], leaving out the titles that other already holds
	static void applyRecordWithIds(JTable table, int id, JMenu menu, JMenu other, String[] sql)
	{
		fill(menu, table, SqlHelper.query(sql[1], new Object[] {Integer.valueOf(id), Integer.valueOf(id)}, null), other);
	}

	public static void fillPrimaryMenu(int id, JMenu menu, JTable table, String selectedType)
	{
		applyRecord(id, menu, table, Navigator.queries);
	}

	public static void fillSecondaryMenu(JTable table, int id, JMenu menu, JMenu primary, String selectedType)
	{
		applyRecordWithIds(table, id, menu, primary, Navigator.queries);
	}

	private static void fill(JMenu menu, JTable table, Vector rows, JMenu other)
	{
		menu.removeAll();
		for (int i = 0; i < rows.size(); i++)
		{
			String title = String.valueOf(((Vector) rows.get(i)).get(0));
			if (other == null || !holds(other, title))
				menu.add(new MenuEntry(table, title, null, title));
		}
		menu.setEnabled(menu.getItemCount() > 0);
	}

	private static boolean holds(JMenu menu, String title)
	{
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && title.equals(menu.getItem(i).getText()))
				return true;
		return false;
	}
}
