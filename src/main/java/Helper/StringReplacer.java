/*
 * Replaces every occurrence of one string in another, optionally ignoring case, scanning left to
 * right without regular expressions.
 */
package Helper;

public class StringReplacer
{
    public static String replace(String text, String from, String to, boolean ignoreCase)
    {
        // An empty pattern would match at every index without moving on, so the text is returned
        // unchanged.
        if (from.length() == 0)
        {
            return text;
        }
        StringBuffer result = new StringBuffer();
        int start = 0;
        int found;
        while ((found = indexOf(text, from, start, ignoreCase)) != -1)
        {
            result.append(text, start, found).append(to);
            // Scanning resumes after the match, so matches never overlap: replacing "aa" in "aaa"
            // with "b" gives "ba".
            start = found + from.length();
        }
        return result.append(text.substring(start)).toString();
    }

    public static String replaceAll(String text, String from, String to)
    {
        return replace(text, from, to, false);
    }

    private static int indexOf(String text, String part, int start, boolean ignoreCase)
    {
        for (int i = start; i + part.length() <= text.length(); i++)
        {
            if (text.regionMatches(ignoreCase, i, part, 0, part.length()))
            {
                return i;
            }
        }
        return -1;
    }
}
