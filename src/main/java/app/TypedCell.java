package app;

/**
 * A table cell value that SortableTableModel treats as editable and sorts by its value.
 */
public class TypedCell
{
    public Object value;

    public TypedCell(Object value)
    {
        this.value = value;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
