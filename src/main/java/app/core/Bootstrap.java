package app.core;

import Main.AppState;

public class Bootstrap {
   /**
    * Hands the start's verbose option to the app's tables, which then print the exceptions they catch.
    */
   public static void init() {
      AppState.INTERNAL_TESTING = AppState.verbose;
   }
}
