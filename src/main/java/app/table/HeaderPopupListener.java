/*
 * Shows a context popup on the navigator table when a mouse press or release is the platform's
 * popup trigger. It reads the number in column 0 of the row under the pointer and passes it, with
 * the navigator's queries, to HeaderMenu so the related menus are filled for that row. It also
 * hides two optional items while the app is in restricted mode. In full menu mode it first refills
 * a submenu from the navigator combo box entries; in simple mode it shows an alternate popup
 * instead, and both popups get the same item added before showing at the pointer.
 */
package app.table;

import app.ui.MainWindow;
import app.table.menu.ActionMenuItem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderPopupListener
    extends MouseAdapter
{

	private final HeaderMenu headerMenu;

	/**
	 * Popup triggers fire on press on some platforms and on release on others, so both events go
	 * to showPopup; on a plain click isPopupTrigger is false and nothing happens.
	 */
	public final void mousePressed(MouseEvent e) 
	{ 
        showPopup(e);
    }

	public final void mouseReleased(MouseEvent e) 
    { 
        showPopup(e); 
    }
	
	private void showPopup(MouseEvent e)
    {
        int row = -1;
		if (e.isPopupTrigger())
		{
            row = MainWindow.navigator.table.
                rowAtPoint(e.getPoint());
            // Column 0 of that row must hold an integer in text form; otherwise parseInt throws
            // NumberFormatException and the handler stops before any popup is shown.
            int songId = 
                Integer.parseInt(MainWindow.navigator.table.
                    getModel().getValueAt(row, 0).toString());
			HeaderMenu.applyRecord(songId, 
                HeaderMenu.getSameTypeMenu(headerMenu), MainWindow.navigator.table,
                Navigator.queries);
			HeaderMenu.applyRecordWithIds(MainWindow.navigator.table, songId, 
                HeaderMenu.getSameKindMenu(headerMenu),
				HeaderMenu.getSameTypeMenu(headerMenu), Navigator.queries);
			// Either item may be absent, so each is checked for null before its visibility is set.
			if(HeaderMenu.getFirstItem(headerMenu) != null)
			    HeaderMenu.getFirstItem(headerMenu).setVisible(!Main.AppState.restrictedMode);
    		if(HeaderMenu.getSecondItem(headerMenu) != null)		
			    HeaderMenu.getSecondItem(headerMenu).setVisible(!Main.AppState.restrictedMode);
            if (!Navigator.simpleMenu)
            {
                rebuildMenu();
                HeaderMenu.getPopup(headerMenu).add(HeaderMenu.getPopupItem(headerMenu));
                HeaderMenu.getPopup(headerMenu).show(e.getComponent(), e.getX(), e.getY());
            }
            else
            {
                HeaderMenu.getAltPopup(headerMenu).add(HeaderMenu.getPopupItem(headerMenu));
                HeaderMenu.getAltPopup(headerMenu).show(e.getComponent(), e.getX(), e.getY());
               }
        }
    }
    
    private void rebuildMenu()
    {
        // Cleared first so repeated popups don't stack duplicate entries; afterwards the submenu
        // holds one ActionMenuItem per combo box entry, in combo order, each labelled with that
        // entry's text.
        HeaderMenu.getSubMenu(headerMenu).removeAll();
        for (int i = 0; i < MainWindow.navigator.comboBox.getItemCount(); i++)
            HeaderMenu.getSubMenu(headerMenu).add(new ActionMenuItem(MainWindow.navigator.table,
                    MainWindow.navigator.comboBox.getItemAt(i).toString(),
                    0));
    }

	HeaderPopupListener(HeaderMenu headerMenu)
	{
		super();
		this.headerMenu = headerMenu;
	}
}
