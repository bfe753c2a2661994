package app.table;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * The main table and its type combo under the names that the header menu and the open button use.
 */
public class Navigator
{
	public final JTable table;
	public final JComboBox comboBox;
	// opens the songs of the selected type in a DetailWindow
	public final JButton openButton;

	// never set: the header menu always shows its full popup
	public static boolean simpleMenu;

	// the header menu's own queries: [0] the other songs of a song's type, [1] of its kind; params: id, id
	public static String[] queries = new String[]
	{
		"SELECT title FROM song WHERE type = (SELECT type FROM song WHERE id = ?) AND id <> ? ORDER BY title",
		"SELECT title FROM song WHERE kind = (SELECT kind FROM song WHERE id = ?) AND id <> ? ORDER BY title",
	};

	public Navigator(JTable table, JComboBox comboBox)
	{
		this.table = table;
		this.comboBox = comboBox;
		this.openButton = new JButton();
		this.openButton.addActionListener(new OpenSelectedListener(this));
	}

	static JComboBox getComboBox(Navigator navigator)
	{
		return navigator.comboBox;
	}
}
