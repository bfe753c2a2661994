/*
 * Backs a JTable with rows stored as Vectors of cells and sorts those rows in place by one column.
 * sortByColumn builds one key per row, numeric if every cell parses as a double and lowercase text
 * otherwise. A quicksort ranks the keys descending and swaps the keys, a permutation in rowOrder
 * and the rows themselves in step, and the result is reversed for ascending order. The rows are
 * then pushed back through setDataVector and an optional TableRefresher is notified. Column
 * classes and editability are read from the cell values, and configured hidden columns and
 * preferred widths are applied to a TableColumnModel.
 */
package app.table;

import app.TypedCell;
import app.core.TableRefresher;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SortableTableModel extends DefaultTableModel 
	implements TableModelListener
{
	/**
	 * Model column indexes to drop from the view, expected in ascending order: each removal shifts
	 * later columns left, so the removal loops subtract the number already removed.
	 */
	private int[] hiddenColumns;
	/**
	 * Each entry is a pair {column index in the column model, preferred width}.
	 */
	private int[][] columnWidths;
	JTable table;	
	Vector dataRows;
	Vector columnNames;
	/**
	 * Permutation of row positions, reset to 0..n-1 at the start of each sort and on every model
	 * change, and swapped alongside the rows during the quicksort.
	 */
	private int[] rowOrder;
	/**
	 * When false, sorts skip the final reversal and keep the quicksort's descending order.
	 */
	public boolean ascending = true;
	public boolean enabled = true;
	public boolean adjusting = false;
	private boolean allEditable = false;
	public String filterText = "";
	// notified after each sort
	TableRefresher refresher;
    
    // when it holds values, their classes are used as the column classes
    private Vector sampleRow = new Vector();
	
	/**
	 * The constructor variants differ in enabled (true here), sampleRow and refresher; here
	 * sampleRow stays an empty Vector, so column classes come from the first data row.
	 */
	public SortableTableModel(JTable table, Vector columnNames, Vector rows, 
	      int[] hiddenColumns, int[][] columnWidths, boolean allEditable)
	{
		super(rows, columnNames);
		this.table = table;
		this.dataRows = rows;
		this.columnNames = columnNames;
		this.hiddenColumns = hiddenColumns;
		this.columnWidths = columnWidths;
		this.allEditable = allEditable;
		this.enabled = true;
	}
	
	public SortableTableModel(JTable table, Vector columnNames, Vector rows, 
		int[] hiddenColumns, int[][] columnWidths, boolean allEditable, boolean enabled)
	{
		super(rows, columnNames);
		this.table = table;
		this.dataRows = rows;
		this.columnNames = columnNames;
		this.hiddenColumns = hiddenColumns;
		this.columnWidths = columnWidths;
		this.allEditable = allEditable;
		this.enabled = enabled;
	}
    
    public SortableTableModel(JTable table, Vector columnNames, Vector rows, 
        int[] hiddenColumns, int[][] columnWidths, boolean allEditable, 
        boolean enabled, Vector sampleRow)
    {
        super(rows, columnNames);
        this.table = table;
        this.dataRows = rows;
        this.columnNames = columnNames;
        this.hiddenColumns = hiddenColumns;
        this.columnWidths = columnWidths;
        this.allEditable = allEditable;
        this.enabled = enabled;
        this.sampleRow = sampleRow;
    }

    /**
     * Unlike the other variants, a null sampleRow keeps the default empty Vector here; the others
     * store null as given, which getColumnClass also accepts.
     */
    public SortableTableModel(JTable table, Vector columnNames, Vector rows, 
        int[] hiddenColumns, int[][] columnWidths, boolean allEditable, 
        boolean enabled, Vector sampleRow, boolean adjusting)
    {
        super(rows, columnNames);
        this.table = table;
        this.dataRows = rows;
        this.columnNames = columnNames;
        this.hiddenColumns = hiddenColumns;
        this.columnWidths = columnWidths;
        this.allEditable = allEditable;
        this.enabled = enabled;
        if (sampleRow != null) this.sampleRow = sampleRow;
        this.adjusting = adjusting;
    }
    
    public SortableTableModel(JTable table, Vector columnNames, Vector rows, 
        int[] hiddenColumns, int[][] columnWidths, boolean allEditable, 
        boolean enabled, Vector sampleRow, TableRefresher refresher)
    {
        super(rows, columnNames);
        this.table = table;
        this.dataRows = rows;
        this.columnNames = columnNames;
        this.hiddenColumns = hiddenColumns;
        this.columnWidths = columnWidths;
        this.allEditable = allEditable;
        this.enabled = enabled;
        this.sampleRow = sampleRow;
        this.refresher = refresher;
    }

	public void setDataRows(Vector rows)
	{
		this.dataRows = rows;
	}
	
	public Vector getDataRows()
	{
		return this.dataRows;
	}
	
    static Class fallbackClass;

	/**
	 * Takes the class of the cell in sampleRow when it has values, otherwise the class of the cell
	 * in the first data row; an empty table, a short row or a null cell ends in Object.class,
	 * cached in the static fallbackClass.
	 */
	public Class getColumnClass(int column) 
	{
        Vector row = sampleRow;
        if (sampleRow != null && sampleRow.size() > 0)
            return sampleRow.get(column).getClass();
        else
		try 
		{
            row = (Vector)dataRows.get(0);
            return row.get(column).getClass();
		} 
		catch (Exception e) { 
            // no first row to take the class from
        }
		
		return (fallbackClass == null) ? 
            (fallbackClass = Object.class) :
            fallbackClass;
	}
	
	public Vector getColumnNames()
	{
		return columnNames;
	}
	
	public void setColumnNames(Vector names)
	{
		columnNames = names;
	}
	
	/**
	 * Outside allEditable mode only Boolean and TypedCell cells are editable; an out-of-range row,
	 * a non-Vector row or a short row counts as not editable.
	 */
	public boolean isCellEditable(int row, int col) 
	{
        if (allEditable) return true;
        Vector rowData = null;
        try 
        {
            rowData = (Vector)dataRows.get(row);
            return rowData.get(col) instanceof Boolean
                || rowData.get(col) instanceof TypedCell;
        }
        catch (Exception e) 
        {
          return false; 
        }
	}  
	
	public void tableChanged(TableModelEvent tme)
	{
		// Any change resizes rowOrder to the current row count as the identity permutation.
		resetRowOrder();		
	}
	
	public void installOn(final JTable table)
	{
		installOnWithColumns(table, null);
	}
	
	public void installOnWithColumns(final JTable table, 
	    TableColumnModel columnModel)   
    {
		final SortableTableModel oModel = this;
		table.setColumnSelectionAllowed(false);
		ColumnHeaderListener listener = 
		    new ColumnHeaderListener(this, table, oModel, columnModel);
		// A new listener is attached on every call, so installing the model twice on one table
		// adds two header listeners.
		table.getTableHeader().addMouseListener(listener);

		int remove = 0;
		if(hiddenColumns != null)
			for(int i = 0; i < hiddenColumns.length; i++)
				try
				{		
					TableColumnModel tcm = table.getColumnModel();
					// Example: hidden {1, 3} first removes view column 1, after which model column
					// 3 sits at view index 2 = 3 - 1. Failures are printed only when
					// INTERNAL_TESTING is set.
					tcm.removeColumn(tcm.getColumn(hiddenColumns[i]-remove));
					remove++;
				}
				catch (Exception e) { if (Main.AppState.INTERNAL_TESTING) 
                    System.out.println(""+e); }
	}
    
	private void resetRowOrder()
	{
		rowOrder = new int[getRowCount()];
		for (int i = 0; i < rowOrder.length; i++)
			rowOrder[i] = i;
	}
	
	/**
	 * The quicksort leaves both arrays descending; for ascending order the keys and then the rows
	 * are reversed pairwise. Example: keys "b", "c", "a" sort to "c", "b", "a" and reverse to "a",
	 * "b", "c".
	 */
	public void sortByStrings(String[] strVals)
		throws Exception
	{
		quickSortStrings(strVals, 0, strVals.length-1);
		if (!ascending)
			return;
		for(int i = 0; i < strVals.length/2; i++)
		{
			String temp = strVals[i];
			strVals[i] = strVals[strVals.length-i-1];
			strVals[strVals.length-i-1] = temp;
		}
		// rowOrder.length equals the row count here because sortByColumn resets rowOrder just
		// before sorting.
		for(int i = 0; i < rowOrder.length/2; i++)
		{
			Vector v = (Vector)dataRows.get(i);
			dataRows.set(i, dataRows.get(rowOrder.length-i-1));
			dataRows.set(rowOrder.length-i-1, v);
		}
	}

	/**
	 * Same flow as sortByStrings on numeric keys: for example 2, 10, 5 sort to 10, 5, 2 and
	 * reverse to 2, 5, 10.
	 */
	public void sortByDoubles(double[] vals)
		throws Exception
	{		
		quickSortDoubles(vals, 0, vals.length-1);
		if (!ascending)
			return;
		for(int i = 0; i < vals.length/2; i++)
		{
			double temp = vals[i];
			vals[i] = vals[vals.length-i-1];
			vals[vals.length-i-1] = temp;
		}
		for(int i = 0; i < rowOrder.length/2; i++)
		{
			Vector v = (Vector)dataRows.get(i);
			dataRows.set(i, dataRows.get(rowOrder.length-i-1));
			dataRows.set(rowOrder.length-i-1, v);
		}
	}
	
	/**
	 * Hoare-style quicksort with the middle element as pivot; the nested ternary maps each value
	 * to -1, 0 or 1 against the pivot, and the left scan skips values above it, so larger values
	 * end up first.
	 */
	private void quickSortDoubles(double[] vals, int lo, int hi)
		throws Exception
	{
		int i = lo;
		int j = hi;
		if (hi > lo)
		{
			double mid = vals[(lo+hi)/2];
			while (i <= j)
			{
				// The i < hi and j > lo bounds keep both scans inside the range even after the
				// pivot value has been swapped elsewhere.
				while (i < hi && (vals[i] < mid ? -1 : vals[i] == mid ? 0 : 1) > 0)
					++i;
				while (j > lo && (vals[j] < mid ? -1 : vals[j] == mid ? 0 : 1) < 0)
					--j;
				if (i <= j)
				{
					swapDoubles(vals, i, j);
					++i;
					--j;
				}  
			}
			if (lo < j) 
				quickSortDoubles(vals, lo, j);
			if (i < hi)
				quickSortDoubles(vals, i, hi);
		}	
	}
	
	// sorts descending
	private void quickSortStrings(String[] vals, int lo, int hi)
		throws Exception
	{
		int i = lo;
		int j = hi;
		if (hi > lo)
		{
			String mid = vals[(lo+hi)/2];
			while (i <= j)
			{
				while (i < hi && vals[i].compareTo(mid) > 0)
					++i;
				while (j > lo && vals[j].compareTo(mid) < 0)
					--j;
				if (i <= j)
				{
					swapStrings(vals, i, j);
					++i;
					--j;
				}
			}
			if (lo < j)
				quickSortStrings(vals, lo, j);
			if (i < hi)
				quickSortStrings(vals, i, hi);
		}
	}
	
	/**
	 * Swaps positions a and b in rowOrder, the key array and dataRows together; the sort is only
	 * correct while keys and rows share the same indexes.
	 */
	private void swapDoubles(double[] vals, int a, int b)
	{
		int ti = rowOrder[a];
		rowOrder[a] = rowOrder[b];
		rowOrder[b] = ti;
		double tv = vals[a];
		vals[a] = vals[b];
		vals[b] = tv;
		Vector v = (Vector)dataRows.get(a);
		dataRows.set(a, dataRows.get(b));
		dataRows.set(b, v);
	}

	private void swapStrings(String[] vals, int a, int b)
	{
		int ti = rowOrder[a];
		rowOrder[a] = rowOrder[b];
		rowOrder[b] = ti;
		String tv = vals[a];
		vals[a] = vals[b];
		vals[b] = tv;
		Vector v = (Vector)dataRows.get(a);
		dataRows.set(a, dataRows.get(b));
		dataRows.set(b, v);
	}

	/**
	 * Synchronized so two sorts on this model cannot interleave their swaps. A single cell that is
	 * null or not a number makes parseDouble throw, and the whole column is then sorted as text;
	 * parsing finishes before any swap, so the fallback starts from the unchanged rows.
	 */
	public synchronized void sortByColumn(int column)
	{
		int rows = getRowCount();
		resetRowOrder();
		try
		{
			double[] vals = null;
			if (vals == null)
				vals = new double[rows];
			for(int i = 0; i < rows; i++)
				vals[i] = Double.parseDouble(getValueAt(i, column).toString());
			sortByDoubles(vals);					
		}
		catch (Exception e1)
		{
			try
			{
				String[] vals = null;
				if (vals == null)
					vals = new String[rows];
				for(int i = 0; i < rows; i++)
				{
                    try
                    {
                        // TypedCell keys use its value field as is; other cells are lowercased so
                        // text order ignores case, e.g. "Beta" sorts as "beta". A cell that throws
                        // gets an empty key.
                        if (getValueAt(i, column) instanceof TypedCell)
                        {
                            vals[i] = 
                                String.valueOf(
                                ((TypedCell)(getValueAt(i, column))).value);
                        }
                        else vals[i] = 
                            String.valueOf(
                            getValueAt(i, column).toString().toLowerCase());
                    }
                    catch (Exception e) { vals[i] = ""; }
				}
				sortByStrings(vals);
			}
			catch (Exception e){ /* rows keep their current order */ }
		}
		// Pushes the reordered dataRows back into the model and fires a data change; the refresher
		// is called only after that.
		this.reload(dataRows);
		if (this.refresher != null) 
            refresher.refresh();
	}
	
	/**
	 * Passes a null column model, so hidden columns and widths are not reapplied on reload.
	 */
	public void reload(Vector newRows)
    {
		setData(newRows, getColumnNames(), null);
	}
	
	/**
	 * A failure while storing the data is logged, and the method still goes on to the column model
	 * steps and the change event.
	 */
	public void setData(Vector rows, Vector columns, TableColumnModel cm)
	{
		// reload contents
		try
		{
			setDataRows(rows);
			setColumnNames(columns);
			setDataVector(rows, columns);
		}
		catch (Exception e)
		{
			Helper.ErrorLogger.log(e, strings[0]); // setting of data failed
		} 	

		int remove = 0;
		if(hiddenColumns != null && cm != null)
            for(int i = 0; i < hiddenColumns.length; i++)
                try
                {		
                    cm.removeColumn(cm.getColumn(hiddenColumns[i]-remove));
                    remove++;
                }
                catch (Exception e) { if (Main.AppState.INTERNAL_TESTING) 
                    System.out.println(""+e); }
		applyColumnWidths(cm);
		fireTableDataChanged();
	}
    
    /**
     * Indexes here are positions in the given column model; an index out of range is skipped and
     * printed only in INTERNAL_TESTING mode.
     */
    public void applyColumnWidths(TableColumnModel cm)    
    {
        if(columnWidths != null && cm != null)
            for(int i = 0; i < columnWidths.length; i++)
            {
                int[] data = columnWidths[i];
                try
                {
                    TableColumn t = cm.getColumn(data[0]);
                    if (t != null) t.setPreferredWidth(data[1]); 
                }
                catch (Exception e) { if (Main.AppState.INTERNAL_TESTING) System.out.println(""+e); }
            }
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError whose cause is the
     * ClassNotFoundException.
     */
    static Class loadClass(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }

    }

    /**
     * Gives code in this package the model's own hiddenColumns array, not a copy.
     */
    static int[] getHiddenColumns(SortableTableModel model) {
        return model.hiddenColumns;
    }

    /**
     * Message table for the error logger; setData passes entry 0.
     */
    private static String strings[];

    static {
        strings = new String[]
                {
                        "".intern(),
                        "".intern(),
                };
    }
}
