/*
 * A table cell renderer that adds nothing to Swing's default renderer.
 */
package Helper;

import javax.swing.table.DefaultTableCellRenderer;

public class CellRenderer extends DefaultTableCellRenderer
{
}
