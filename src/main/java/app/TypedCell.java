package app;

/**
 * A table cell value that SortableTableModel treats as editable and sorts by its value.
 */
public class TypedCell
{
    public Object value;
}
