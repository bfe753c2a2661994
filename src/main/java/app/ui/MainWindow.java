package app.ui;

import Main.AppState;

import app.core.TableRefresher;
import app.table.HeaderMenu;
import app.table.Navigator;
import app.table.SortableTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The main window: the songs of the selected type and kind, the queue, the row popup, the progress bar and the
 * capture button.
 */
public class MainWindow extends JFrame {
   static final String TYPES = "SELECT DISTINCT type FROM song ORDER BY type";

   static final String KINDS = "SELECT DISTINCT kind FROM song WHERE type = ? ORDER BY kind";

   // the songs table; model column 0 is the hidden id, column 1 the title
   public static JTable table;

   // the types, and the kinds of selectedType
   public static JComboBox primaryCombo;

   public static JComboBox secondaryCombo;

   public static String selectedType = "";

   public static String selectedKind = "";

   // the queue of song titles; made at class load, as the setup panels and the history use it without a window
   public static DefaultListModel queueModel = new DefaultListModel();

   public static JButton captureButton;

   // an empty row, shown where the feature row is not
   public static JPanel bottomRowPanel;

   // the capture button and the progress bar
   public static JPanel featureRow;

   public static Navigator navigator;

   public static SqlHelper sqlHelper = new SqlHelper();

   public static SqlHelper tempStore = sqlHelper;

   // the window that refreshView loads
   static MainWindow current;

   JCheckBox boxToggle;

   JCheckBox optionToggle;

   // set while the combos are refilled, so that their listeners ignore those events
   boolean loading;

   boolean kindFilter = true;

   JProgressBar progressBar;

   SortableTableModel model;

   DefaultListModel availableModel;

   JPanel queueBox;

   public MainWindow() {
      current = this;
      sqlHelper.init();

      table = new JTable();
      this.model = new SortableTableModel(table, new Vector(), new Vector(), new int[]{0}, null, false, true, null, new TableRefresher(table));
      table.setModel(this.model);
      this.model.installOn(table);

      primaryCombo = new JComboBox();
      secondaryCombo = new JComboBox();
      primaryCombo.setPreferredSize(new Dimension(160, primaryCombo.getPreferredSize().height));
      secondaryCombo.setPreferredSize(new Dimension(160, secondaryCombo.getPreferredSize().height));
      navigator = new Navigator(table, primaryCombo);

      final JButton refreshButton = new JButton();
      this.boxToggle = new JCheckBox();
      this.optionToggle = new JCheckBox();
      this.optionToggle.setSelected(true);
      final JPanel filterRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
      filterRow.add(primaryCombo);
      filterRow.add(secondaryCombo);
      filterRow.add(navigator.openButton);
      filterRow.add(refreshButton);
      filterRow.add(this.boxToggle);
      filterRow.add(this.optionToggle);

      this.availableModel = new DefaultListModel();
      final JList availableList = new JList(this.availableModel);
      final JList queueList = new JList(queueModel);
      final JButton forwardButton = new BasicArrowButton(SwingConstants.EAST);
      final JButton backButton = new BasicArrowButton(SwingConstants.WEST);
      final JPanel arrows = new JPanel(new GridBagLayout());
      final GridBagConstraints cell = new GridBagConstraints();
      cell.gridx = 0;
      arrows.add(forwardButton, cell);
      arrows.add(backButton, cell);
      final JScrollPane availablePane = new JScrollPane(availableList);
      final JScrollPane queuePane = new JScrollPane(queueList);
      availablePane.setPreferredSize(new Dimension(160, 300));
      queuePane.setPreferredSize(new Dimension(160, 300));
      this.queueBox = new JPanel();
      this.queueBox.setLayout(new BoxLayout(this.queueBox, BoxLayout.X_AXIS));
      this.queueBox.add(availablePane);
      this.queueBox.add(arrows);
      this.queueBox.add(queuePane);

      captureButton = new JButton();
      this.progressBar = new JProgressBar();
      featureRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
      featureRow.add(captureButton);
      featureRow.add(this.progressBar);
      bottomRowPanel = new JPanel();
      final JPanel south = new JPanel(new BorderLayout());
      south.add(featureRow, BorderLayout.NORTH);
      south.add(bottomRowPanel, BorderLayout.SOUTH);

      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(filterRow, BorderLayout.NORTH);
      this.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
      this.getContentPane().add(this.queueBox, BorderLayout.EAST);
      this.getContentPane().add(south, BorderLayout.SOUTH);

      primaryCombo.addActionListener(new PrimaryComboListener(this));
      secondaryCombo.addActionListener(new SecondaryComboListener(this));
      refreshButton.addActionListener(new RefreshActionListener(this));
      this.boxToggle.addActionListener(new BoxToggleListener(this));
      this.optionToggle.addActionListener(new OptionToggleListener(this));
      table.addMouseListener(new TableRowSelectMouseListener(this));
      forwardButton.addActionListener(new ForwardItemActionListener(this, availableList, this.availableModel));
      backButton.addActionListener(new BackItemActionListener(this, queueList, this.availableModel));
      availableList.addMouseListener(new ItemMoveForwardMouseListener(this, availableList, this.availableModel));
      queueList.addMouseListener(new ItemMoveBackMouseListener(this, queueList, this.availableModel));
      captureButton.addActionListener(new CaptureActionListener());
      // one row popup in two variants; only one is registered, as both answer the same right click
      if (AppState.featuresEnabled) {
         table.addMouseListener(new PopupMenuMouseListener(new PopupHolder()));
      } else {
         new HeaderMenu(table);
      }

      setBoxFlag(this, false);

      this.loading = true;
      try {
         final Vector types = SqlHelper.query(TYPES, new Object[0], null);
         for (int i = 0; i < types.size(); i++) {
            primaryCombo.addItem(((Vector) types.get(i)).get(0));
         }
         selectedType = types.isEmpty() ? "" : String.valueOf(((Vector) types.get(0)).get(0));
      } finally {
         this.loading = false;
      }
      this.reload();
      // the first load is Main.Startup's, once the window and the start dialogs are up
   }

   // loads the songs of the current filter into the window, off the event thread
   public static void refreshView() {
      if (current != null) {
         new Thread(new ProgressPanel(current)).start();
      }
   }

   // shows or hides the queue
   static void setBoxFlag(final MainWindow window, final boolean on) {
      window.queueBox.setVisible(on);
      window.getContentPane().revalidate();
      window.getContentPane().repaint();
   }

   // turns the kind filter on or off
   static void setOptionFlag(final MainWindow window, final boolean on) {
      window.kindFilter = on;
      secondaryCombo.setEnabled(on);
      refreshView();
   }

   // refills the kind combo with the kinds of selectedType
   void reload() {
      this.loading = true;
      try {
         secondaryCombo.removeAllItems();
         final Vector kinds = SqlHelper.query(KINDS, new Object[]{selectedType}, null);
         for (int i = 0; i < kinds.size(); i++) {
            secondaryCombo.addItem(((Vector) kinds.get(i)).get(0));
         }
         selectedKind = kinds.isEmpty() ? "" : String.valueOf(((Vector) kinds.get(0)).get(0));
      } finally {
         this.loading = false;
      }
   }
}
