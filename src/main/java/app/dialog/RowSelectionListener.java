/*
 * Keeps the dialog's edit fields in step with the table selection. When a selection change has
 * settled and points to a new row, the listener stores that row in the dialog's selectedRow and
 * copies the row's name, value and extra cells into the three fields, enabling them. Events during
 * an ongoing drag and repeat events for the same row are ignored.
 */
package app.dialog;

import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener
    implements ListSelectionListener
{

    private final EditDialog owner;
    private final JTextField nameField;
    private final JTextField valueField;
    private final JTextField extraField;

    RowSelectionListener(EditDialog editDialog, JTextField nameInput, JTextField valueInput, JTextField extraInput)
    {
        owner = editDialog;
        nameField = nameInput;
        valueField = valueInput;
        extraField = extraInput;
    }

    public void valueChanged(ListSelectionEvent listSelectionEvent)
    {
        boolean adjusting = listSelectionEvent.getValueIsAdjusting();
        if(!adjusting)
        {
            // Only a real change proceeds, using the dialog's cached selectedRow.
            if(EditDialog.getSelectedRow(owner) != owner.table.getSelectedRow())
            {
                EditDialog.setSelectedRow(owner, owner.table.getSelectedRow());
                // When the selection is cleared, the fields keep their last text and stay enabled.
                if(EditDialog.getSelectedRow(owner) != -1)
                {
                    nameField.setText(owner.table.getValueAt(EditDialog.getSelectedRow(owner), 0).toString());
                    valueField.setText(owner.table.getValueAt(EditDialog.getSelectedRow(owner), 1).toString());
                    extraField.setText(owner.table.getValueAt(EditDialog.getSelectedRow(owner), 2).toString());
                    nameField.setEnabled(true);
                    valueField.setEnabled(true);
                    extraField.setEnabled(true);
                }
            }
        }
    }
}
