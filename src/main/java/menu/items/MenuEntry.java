package menu.items;

import app.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JTable;

/**
 * A popup entry that puts one song title into the main window's queue.
 */
public class MenuEntry extends JMenuItem implements ActionListener
{
    private final String value;

    public MenuEntry(JTable table, String text, Icon icon, String value)
    {
        super(text, icon);
        this.value = value;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        MainWindow.queueModel.addElement(value);
    }
}
