/*
 * Decides whether a text passes two checks: it must contain both markers, patterns[1] and
 * patterns[2], and MainFrame.parseEntryList must turn it into a list with at least two items and
 * at least two values. The marker check runs first, so the parse is attempted only on text holding
 * both markers.
 */
package app.ui;

import Helper.util.TextUtil;
import app.MainFrame;
import app.model.ParsedList;

/**
 * Checks whether a text contains the expected markers and parses into a valid entry list.
 */
public class TextMatcher {

   private static final String SAMPLE = decode("");

   private static final String FIRST_MARKER = decode("");

   private static final String SECOND_MARKER = decode("");

   /**
    * Order matters: index 0 is the sample used by selfTest, and indices 1 and 2 are the markers
    * that containsKeyword checks.
    */
   private static String[] patterns = new String[]{
      SAMPLE, FIRST_MARKER, SECOND_MARKER
   };

   // XOR with a repeating five-key pattern
   private static String decode(final String encoded) {
      final char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         final int key;
         switch (i % 5) {
            case 0:
               key = 99;
               break;
            case 1:
               key = 25;
               break;
            case 2:
               key = 78;
               break;
            case 3:
               key = 12;
               break;
            default:
               key = 120;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public static boolean matches(String text) {
      if (containsKeyword(text)) {
         if (isValidStructure(text)) return true;
      }
      return false;
   }

   private static boolean containsKeyword(String text) {
      // Both markers must appear as substrings, in any order or position.
      if (text.contains(patterns[1])) {
         if (text.contains(patterns[2])) return true;
      }
      return false;
   }

   private static boolean isValidStructure(String text) {
      try {
         ParsedList parts = MainFrame.parseEntryList(text);
         // Both sizes must reach 2; for example, 3 items with 1 value fails, and 2 items with 2
         // values passes.
         return parts.items.size() >= 2 && parts.values.length >= 2;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Ignores args and runs matches on the transformed sample, discarding the boolean result.
    */
   public static void selfTest(String[] args) {
      matches(TextUtil.transform(patterns[0], 10, false));
   }
}
