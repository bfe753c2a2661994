/*
 * Opens a DetailWindow for the text currently selected in the navigator's combo box, packed to its
 * preferred size and centered on the screen; a null or empty selection does nothing.
 */
package app.table;

import app.DetailWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenSelectedListener
    implements ActionListener
{

	private final Navigator navigator;

	public void actionPerformed(ActionEvent actionevent)
	{
		if (null != Navigator.getComboBox(navigator).getSelectedItem()              &&
		    !Navigator.getComboBox(navigator).getSelectedItem().toString().equals("")    )
		{
			DetailWindow dw = new DetailWindow(Navigator.getComboBox(navigator).getSelectedItem().toString());
			dw.pack();
			dw.setLocationRelativeTo(null);
			dw.setVisible(true);
		}
	}

	OpenSelectedListener(Navigator navigator)
	{
		this.navigator = navigator;
	}
}
