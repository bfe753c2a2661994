package app.ui;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * The row popup of the main table with features on: this song to the queue, the other songs of its type and of
 * its kind, and "set kind" for the selected rows.
 */
class PopupHolder {
   private final JPopupMenu popup = new JPopupMenu();

   private final JMenu titleMenu = new JMenu();

   private final JMenu primaryMenu = new JMenu();

   private final JMenu secondaryMenu = new JMenu();

   private final JMenu kindMenu = new JMenu();

   PopupHolder() {
      this.popup.add(this.titleMenu);
      this.popup.add(this.primaryMenu);
      this.popup.add(this.secondaryMenu);
      this.popup.add(this.kindMenu);
   }

   static JPopupMenu getPopup(PopupHolder holder) {
      return holder.popup;
   }

   static JMenu getTitleMenu(PopupHolder holder) {
      return holder.titleMenu;
   }

   static JMenu getPrimaryMenu(PopupHolder holder) {
      return holder.primaryMenu;
   }

   static JMenu getSecondaryMenu(PopupHolder holder) {
      return holder.secondaryMenu;
   }

   static JMenu getKindMenu(PopupHolder holder) {
      return holder.kindMenu;
   }

   // the "set kind" menu, which the listener adds last and refills under its other name
   static JMenu getSubMenu(PopupHolder holder) {
      return holder.kindMenu;
   }
}
