/*
 * Builds and shows a context menu for a row of the shared MainWindow.table when a mouse event is
 * the platform's popup trigger. The row's id from column 0 and its text from column 1 fill a title
 * entry. HeaderMenu then fills the primary and secondary menus using MainWindow.selectedType. The
 * kind menu is rebuilt from the secondary combo's items just before the popup is shown. All menus
 * come from the PopupHolder passed in, reached through its static getters.
 */
package app.ui;

import app.table.HeaderMenu;
import app.table.menu.ActionMenuItem;
import menu.items.MenuEntry;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMenuMouseListener extends MouseAdapter {
   private static final String menuTitle;

   private final PopupHolder owner;

   static {
      // Runs once when the class loads, so every popup reuses the same title text.
      menuTitle = decode("");
   }

   PopupMenuMouseListener(PopupHolder ownerHandle) {
      this.owner = ownerHandle;
   }

   // XOR with a repeating five-key pattern
   private static String decode(final String encoded) {
      // The key depends only on position modulo 5, so characters 0, 5, 10 and so on share one key;
      // XOR with the same keys undoes itself.
      final char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         final int key;
         switch (i % 5) {
            case 0:
               key = 11;
               break;
            case 1:
               key = 11;
               break;
            case 2:
               key = 7;
               break;
            case 3:
               key = 74;
               break;
            default:
               key = 19;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // intern returns the pooled String instance for this content.
      return new String(chars).intern();
   }

   @Override
   public final void mousePressed(MouseEvent event) {
      this.showPopup(event);
   }

   @Override
   public final void mouseReleased(MouseEvent ev) {
      this.showPopup(ev);
   }

   private void showPopup(MouseEvent ev) {
      int selectedRow;

      if (ev.isPopupTrigger()) {
         selectedRow = MainWindow.table.rowAtPoint(ev.getPoint());

         // Column 0 must hold text that parses as an int; otherwise parseInt throws
         // NumberFormatException and no popup is shown.
         int songId = Integer.parseInt(
            MainWindow.table.getModel().getValueAt(selectedRow, 0).toString()
         );

         String entry = MainWindow.table.getModel().getValueAt(selectedRow, 1).toString();
         // Cleared first so repeated popups don't pile up old title entries.
         PopupHolder.getTitleMenu(this.owner).removeAll();
         PopupHolder.getTitleMenu(this.owner).add(
            new MenuEntry(MainWindow.table, menuTitle, null, entry)
         );

         HeaderMenu.fillPrimaryMenu(
            songId,
            PopupHolder.getPrimaryMenu(this.owner),
            MainWindow.table,
            MainWindow.selectedType
         );

         HeaderMenu.fillSecondaryMenu(
            MainWindow.table,
            songId,
            PopupHolder.getSecondaryMenu(this.owner),
            PopupHolder.getPrimaryMenu(this.owner),
            MainWindow.selectedType
         );

         // The submenu is added to the popup again on every trigger.
         PopupHolder.getPopup(this.owner).add(PopupHolder.getSubMenu(this.owner));

         // The kind menu is rebuilt before show so it lists the combo's items as they are now.
         refreshMenu();
         PopupHolder.getPopup(this.owner)
                    .show(
                             ev.getComponent(),
                             ev.getX(),
                             ev.getY()
                    );
      }
   }

   /**
    * Empties the kind menu and adds one ActionMenuItem per secondary combo item, in combo order,
    * labelled by the item's toString and given the constant 1.
    */
   private void refreshMenu() {
      PopupHolder.getKindMenu(this.owner).removeAll();

      for (int i = 0; i < MainWindow.secondaryCombo.getItemCount(); i++) {
         Object label = MainWindow.secondaryCombo.getItemAt(i);
         PopupHolder.getKindMenu(this.owner).add(new ActionMenuItem(
            MainWindow.table, label.toString(), 1
         ));
      }
   }
}
