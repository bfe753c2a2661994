/*
 * A modal Swing dialog that turns a marked-up text into a three-column table of rows, lets the
 * user select and rearrange rows, and can write text back to a database. The constructor splits
 * the input with parseRows, wraps the rows in a SortableTableModel, and wires a
 * RowSelectionListener that fills the three disabled text fields above the table. Helper listener
 * classes reach the dialog's private state only through the static package-level accessors near
 * the end of the class. joinRows rebuilds a text from the current table rows, and saveRecord
 * stores an encrypted text for MainRunner.currentSongId through JDBC.
 */
package app.dialog;

import Helper.AppPaths;
import Helper.ButtonSizer;
import Helper.ButtonStyler;
import Helper.CellRenderer;
import Helper.Encryptor;
import Helper.ErrorLogger;
import Helper.StringReplacer;
import Helper.ThemeColors;
import Main.AppState;
import Main.MainRunner;

import app.table.SortableTableModel;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.themes.bedouin.BedouinTheme;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.TableColumnModel;

/**
 * The three table columns keep a fixed order (name, value, extra), and parseRows, joinRows and
 * RowSelectionListener all use the indexes 0, 1 and 2 in that order.
 */
public class EditDialog extends JDialog {

    /**
     * -1 means no row is selected; RowSelectionListener compares this cached value with the
     * table's selection so that repeated events for the same row do nothing.
     */
    private int selectedRow = -1;
    private String filterText;
    /**
     * Public so that the listener classes can read cells and the selection through owner.table.
     */
    public JTable table;
    public SortableTableModel rowModel;
    private Vector columns;
    private TableColumnModel columnModel;
    
    /**
     * isEntryDialog is not used here, only passed on to ChooseEntryListener and
     * WindowCloseListener, which decide what choosing or closing means.
     */
    public EditDialog(String inputText, boolean isEntryDialog) {
        // The true argument makes the dialog modal over MainRunner.secondaryFrame, so
        // setVisible(true) blocks the caller until the dialog closes.
        super(MainRunner.secondaryFrame, strings[9], true);
        boolean flag = SettingsWindow.bypass;

        ImageIcon imageIcon = new ImageIcon(classLoader.getResource(strings[3]));
        setIconImage(imageIcon.getImage());

        setResizable(false);

        inputText = inputText.trim();
        if (!flag && !inputText.equals(""))
        {
            String trimmed = inputText.trim();
            if (!flag && !trimmed.endsWith(""))
            {
                trimmed = (new StringBuffer()).append(inputText).append("").toString();
                inputText = trimmed;
            } else
            {
                inputText = trimmed;
            }
        }
        // The processed input is kept so that other classes can read or replace it through
        // getFilterText and setFilterText.
        filterText = inputText;

        JPanel columnLabelPanel = new JPanel();
        // Axis 0 is BoxLayout.X_AXIS, so the label is laid out left to right; the value 1 used for
        // mainPanel is Y_AXIS.
        columnLabelPanel.setLayout(new BoxLayout(columnLabelPanel, 0));
        columnLabelPanel.setAlignmentX(0.0F);

        JLabel columnLabel = new JLabel(strings[4]);
        columnLabel.setAlignmentX(0.0F);
        columnLabel.setLayout(new BoxLayout(columnLabel, 0));
        columnLabelPanel.add(columnLabel);

        JPanel editPanel = new JPanel();
        editPanel.setLayout(new BoxLayout(editPanel, 0));
        editPanel.setAlignmentX(0.0F);
        editPanel.setPreferredSize(new Dimension(500, 23));
        // Capping the maximum at the preferred size keeps the vertical BoxLayout of mainPanel from
        // stretching this 23-pixel row.
        editPanel.setMaximumSize(editPanel.getPreferredSize());

        JTextField nameField = new JTextField();
        JTextField valueField = new JTextField();
        JTextField extraField = new JTextField();

        // The fields stay disabled until a row is selected, at which point RowSelectionListener
        // fills and enables them.
        nameField.setEnabled(false);
        valueField.setEnabled(false);
        extraField.setEnabled(false);

        nameField.setAlignmentX(0.0F);
        valueField.setAlignmentX(0.0F);
        extraField.setAlignmentX(0.0F);

        nameField.setLayout(new BoxLayout(nameField, 0));
        valueField.setLayout(new BoxLayout(valueField, 0));
        extraField.setLayout(new BoxLayout(extraField, 0));

        editPanel.add(nameField);
        editPanel.add(valueField);
        editPanel.add(extraField);

        nameField.addKeyListener(new NameKeyListener(this, nameField));
        valueField.addKeyListener(new ValueKeyListener(this, valueField));
        extraField.addKeyListener(new ExtraKeyListener(this, extraField));

        // The header order here has to match the element order of each row Vector that parseRows
        // builds.
        columns = new Vector();
        columns.add(strings[20]);
        columns.add(strings[5]);
        columns.add(strings[12]);

        // Rows come from the trimmed input, so leading and trailing whitespace never reaches the
        // first or last row.
        Vector rows = parseRows(inputText);
        rowModel = new SortableTableModel(table, columns, rows, null, (int[][]) null, false, true, null, true);
        table = new JTable(rowModel);
        table.setAlignmentX(0.0F);
        table.getTableHeader().setReorderingAllowed(false);
        CellRenderer cellRenderer = new CellRenderer();
        Class rendererType;
        // rendererClass is static, so only the first dialog sets it to Object.class, and every
        // later dialog reuses it; CellRenderer therefore becomes the default for all columns whose
        // class is reported as Object.
        if (rendererClass == null)
        {
            rendererType = rendererClass = Object.class;
        } else
        {
            rendererType = rendererClass;
        }
        table.setDefaultRenderer(rendererType, cellRenderer);
        columnModel = table.getColumnModel();
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setAlignmentX(0.0F);

        // Selection events, not clicks, drive the edit fields, so keyboard navigation in the table
        // also updates them.
        table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this, nameField, valueField, extraField));

        JPanel rowActionPanel = new JPanel();
        rowActionPanel.setLayout(new BoxLayout(rowActionPanel, 0));
        rowActionPanel.setAlignmentX(0.0F);
        rowActionPanel.setPreferredSize(new Dimension(500, 30));
        rowActionPanel.setMaximumSize(rowActionPanel.getPreferredSize());
        JButton moveUpButton = new JButton();
        JButton moveDownButton = new JButton();
        JButton fieldButton = new JButton(strings[2]);
        JButton removeButton = new JButton(strings[8]);
        JButton chooseButton = new JButton(strings[7]);
        moveUpButton.setToolTipText(strings[10]);
        moveDownButton.setToolTipText(strings[17]);
        fieldButton.setToolTipText(strings[16]);
        removeButton.setToolTipText(strings[21]);
        chooseButton.setToolTipText(strings[18]);
        ButtonStyler.style(moveUpButton, strings[6]);
        ButtonStyler.style(moveDownButton, strings[19]);
        ButtonStyler.style(fieldButton, strings[1]);
        ButtonStyler.style(removeButton, strings[13]);
        ButtonStyler.style(chooseButton, strings[11]);
        ButtonSizer.setSize(moveUpButton, 30, 25);
        ButtonSizer.setSize(moveDownButton, 30, 25);
        ButtonSizer.setSize(fieldButton, 166, 25);
        ButtonSizer.setSize(removeButton, 166, 25);
        ButtonSizer.setSize(chooseButton, 168, 25);
        rowActionPanel.add(moveUpButton);
        rowActionPanel.add(moveDownButton);
        rowActionPanel.add(fieldButton);
        rowActionPanel.add(removeButton);
        rowActionPanel.add(chooseButton);
        moveUpButton.addMouseListener(new MoveUpMouseAdapter(this));
        moveDownButton.addMouseListener(new MoveDownMouseAdapter(this));
        fieldButton.addMouseListener(new FieldHolder(this, nameField));
        removeButton.addMouseListener(new RemoveRowListener(this));
        chooseButton.addMouseListener(new ChooseEntryListener(this, isEntryDialog));
        addWindowListener(new WindowCloseListener(this, isEntryDialog));
        JPanel mainPanel = new JPanel();
        // Axis 1 stacks the label, edit fields, table and buttons vertically inside a 500 by 300
        // area.
        mainPanel.setLayout(new BoxLayout(mainPanel, 1));
        mainPanel.setAlignmentX(0.0F);
        mainPanel.setPreferredSize(new Dimension(500, 300));
        mainPanel.setMaximumSize(mainPanel.getPreferredSize());
        // A 3-pixel gap above the label row.
        mainPanel.add(Box.createRigidArea(new Dimension(0, 3)));
        mainPanel.add(columnLabelPanel);
        mainPanel.add(editPanel);
        mainPanel.add(scrollPane);
        mainPanel.add(rowActionPanel);
        getContentPane().add(mainPanel);

    }

    /**
     * Each match of the pattern in strings[14] becomes one row of three strings: the text before
     * the inner section, the value pieces and the extra pieces. The inner section is split into
     * pieces, one leading marker character is stripped from each piece, and the piece is routed by
     * its original leading text. An input with no matches gives an empty Vector and therefore an
     * empty table.
     */
    public static Vector parseRows(String inputText)
    {
        Vector rows = new Vector();
        Matcher matcher = Pattern.compile(strings[14]).matcher(inputText);

        while (matcher.find())
        {
            String entry = matcher.group().trim();
            if (entry.endsWith(""))
                entry = entry.substring(0, Math.max(0, entry.length() - 1));
            if (entry.equals(""))
                continue;
            if (entry.equals(""))
                continue;

            String extraData = "";
            String entryValue = "";
            String innerText = "";

            if (entry.contains(""))
            {
                if (entry.contains(""))
                {
                    // If a marker is not found, indexOf returns -1 and substring throws; the
                    // exception is swallowed. If the first cut fails, innerText stays empty, and
                    // if only the second fails, innerText keeps everything after the opening
                    // marker.
                    try
                    {
                        innerText = entry.substring(entry.indexOf("") + 1);
                        innerText = innerText.substring(0, innerText.indexOf(""));
                    }
                    catch (Exception e) { }
                    // The name column keeps only the text before the inner section.
                    entry = entry.substring(0, entry.indexOf(""));
                }
            }

            if (!innerText.equals(""))
            {
                String[] parts = innerText.split("");
                int i = 0;

                while (i < parts.length)
                {
                    String original = parts[i];
                    String cleanValue = original;
                    if (cleanValue.startsWith("")) {
                        cleanValue = cleanValue.substring(1);
                    } else if (cleanValue.startsWith("")) {
                        cleanValue = cleanValue.substring(1);
                    }

                    if (!original.startsWith("")) {
                        // The separator strings[15] is put only between pieces, so one piece gives
                        // just that piece and three pieces give a, sep, b, sep, c.
                        String separator = extraData.equals("") ? "" : strings[15];
                        extraData = (new StringBuffer()).append(extraData).append(separator).append(cleanValue).toString();
                    }

                    if (original.startsWith("")) {
                        String separator = entryValue.equals("") ? "" : strings[15];
                        entryValue = (new StringBuffer()).append(entryValue).append(separator).append(cleanValue).toString();
                    }

                    i++;
                }
            }
            // Element order must match the column headers built in the constructor.
            Vector row = new Vector();
            row.add(entry);
            row.add(entryValue);
            row.add(extraData);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Opens a fresh connection for every call, using the credentials strings[29] and strings[28],
     * and runs one executeUpdate built from a prefix, the encrypted text, strings[30] and
     * MainRunner.currentSongId. AppState.alternateQuery chooses between the prefixes strings[31]
     * and strings[33]. Any failure is logged with strings[32] and not rethrown, so the caller gets
     * no sign of success. The statement is closed before the connection, and errors while closing
     * are ignored.
     */
    private void saveRecord(String text)
    {
        Connection connection = null;
        Statement statement = null;
        try
        {
            // Loading the driver class by name lets the driver register itself with DriverManager
            // before getConnection is called.
            Class.forName(MainRunner.driverClass).newInstance();
            connection = DriverManager.getConnection(MainRunner.databaseUrl, strings[29], strings[28]);
            statement = connection.createStatement();
            if (AppState.alternateQuery){
                statement.executeUpdate((new StringBuffer()).append(strings[31]).append(Encryptor.encrypt(text)).append(strings[30]).append(MainRunner.currentSongId).toString());
            } else {
                statement.executeUpdate((new StringBuffer()).append(strings[33]).append(Encryptor.encrypt(text)).append(strings[30]).append(MainRunner.currentSongId).toString());
            }
        }
        catch(Exception exception)
        {
            ErrorLogger.log(exception, strings[32]);
        } finally {
            try
            {
                if(statement != null)
                    statement.close();
                if(connection != null)
                    connection.close();
            }
            catch(Exception closeException) { }
        }
    }

    /**
     * Walks the rows in table view order, so any sorting or moving shown on screen decides the
     * output order. Each row contributes its trimmed name and, only when the cleaned value or
     * extra is non-empty, a section holding them, and then the separator strings[15]. An empty
     * table returns an empty string, and the final trim drops whitespace at both ends of the whole
     * text.
     */
    private String joinRows()
    {
        String result = "";

        int i = 0;
        while(i < table.getRowCount())
        {
            // toString() assumes that no cell holds null; rows made by parseRows always hold
            // strings.
            String name = table.getValueAt(i, 0).toString().trim();
            String value = table.getValueAt(i, 1).toString().trim();
            String extra = table.getValueAt(i, 2).toString().trim();
            String cleanValue = StringReplacer.replace(value, " ", "", false);
            String cleanExtra = StringReplacer.replace(extra, " ", "", false);
            String line = (new StringBuffer()).append(result).append(name).toString();
            // A row whose value and extra are both empty after cleaning is written as its name
            // alone.
            if(!cleanValue.equals("") || !cleanExtra.equals(""))
            {
                line = (new StringBuffer()).append(line).append("").toString();
                if(!cleanValue.equals(""))
                    line = (new StringBuffer()).append(line).append("").append(StringReplacer.replaceAll(cleanValue, "", strings[23])).toString();
                if(!cleanExtra.equals(""))
                    line = (new StringBuffer()).append(line).append(cleanValue.equals("") ? "" : "").append("").append(StringReplacer.replaceAll(cleanExtra, "", strings[22])).toString();
                line = (new StringBuffer()).append(line).append("").toString();
            }
            line = (new StringBuffer()).append(line).append(strings[15]).toString();
            result = line;
            i++;
        }
        result = result.trim();
        return result;
    }

    /**
     * A standalone launcher: it points the Alloy look and feel property strings[26] at a path
     * under AppPaths.getPath(), installs the Bedouin theme, and opens a dialog on the sample text
     * strings[24]. A theme failure is only logged, and the dialog still opens with the current
     * look and feel. currentSongId is set to 1 so any save targets that record.
     */
    public static void main(String args[])
    {
        AlloyLookAndFeel.setProperty(strings[26], (new StringBuffer()).append(AppPaths.getPath()).append(strings[27]).toString());
        try
        {
            ThemeColors themeColors = new ThemeColors();
            BedouinTheme bedouinTheme = new BedouinTheme(themeColors);
            UIManager.setLookAndFeel(new AlloyLookAndFeel(bedouinTheme));
        }
        catch(Exception exception)
        {
            ErrorLogger.log(exception, strings[25]);
        }
        AppState.alternateQuery = false;
        MainRunner.currentSongId = 1;
        String text = strings[24];
        EditDialog editDialog = new EditDialog(text, true);
        // pack comes before setLocationRelativeTo(null) so that centering on the screen uses the
        // final size.
        editDialog.pack();
        editDialog.setLocationRelativeTo(null);
        editDialog.setVisible(true);

    }

    /**
     * This and the following static methods give the package's listener classes access to the
     * dialog's private fields and methods.
     */
    static int getSelectedRow(EditDialog dialog)
    {
        return dialog.selectedRow;
    }

    /**
     * Returns the assigned row so the call can be used inside an expression.
     */
    static int setSelectedRow(EditDialog dialog, int row)
    {
        dialog.selectedRow = row;
        return row;
    }

    static Vector getColumns(EditDialog dialog)
    {
        return dialog.columns;
    }

    static TableColumnModel getColumnModel(EditDialog dialog)
    {
        return dialog.columnModel;
    }

    static String buildRowsText(EditDialog dialog)
    {
        return dialog.joinRows();
    }

    static String setFilterText(EditDialog dialog, String text)
    {
        dialog.filterText = text;
        return text;
    }

    static void storeRecord(EditDialog dialog, String text)
    {
        dialog.saveRecord(text);
    }

    static String getFilterText(EditDialog dialog)
    {
        return dialog.filterText;
    }

    /**
     * Static fields start in source order: classLoader is set in the block below before strings is
     * built, so that block must not use strings.
     */
    private static final ClassLoader classLoader;
    static Class cachedClass;
    static Class rendererClass;
    static {
        // cachedClass is filled on first use here and then reused, so classLoader is always the
        // loader of EditDialog.
        classLoader = (cachedClass == null ? (cachedClass = EditDialog.class) : cachedClass).getClassLoader();
    }
    /**
     * Wraps a ClassNotFoundException in a NoClassDefFoundError with the original exception as its
     * cause, so callers need no checked exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    // Obfuscated string constants, decoded at class load.
    private static String[] strings = {
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };
    /**
     * Only a one-character input is changed here, by an XOR with 125; longer inputs pass through
     * unchanged to decodeString.
     */
    private static char[] decodeChars(String text)
    {
        char chars[] = text.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 125;
        return chars;
    }

    // XORs each character with a five-value repeating key.
    private static String decodeString(char chars[])
    {
        // The array is changed in place, and intern() makes equal decoded constants share one
        // String instance.
        int length = chars.length;
        int pos = 0;
        while (pos < length)
        {
            // The switch has no case for position 4, so every fifth character keeps this initial
            // key value.
            int code = '}';
            switch (pos % 5)
            {
            case 0:
                code = '\\';
                break;

            case 1:
                code = '\033';
                break;

            case 2:
                code = 11;
                break;

            case 3:
                code = '4';
                break;
            }
            chars[pos] ^= code;
            pos++;
        }
        return (new String(chars)).intern();
    }
}
