package org.taltarel.util;

public class TextUtils
{
    /** Returns the text without any occurrence of the character. */
    public static String removeChar(final String text, final char c) {
        final StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); ++i) {
            if (c != text.charAt(i)) {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }
}
