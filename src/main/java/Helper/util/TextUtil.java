package Helper.util;

public class TextUtil
{
    /**
     * Wraps the text at spaces so that its lines stay within width; a word longer than a line is broken only when
     * breakWords is set.
     */
    public static String transform(String text, int width, boolean breakWords)
    {
        StringBuffer result = new StringBuffer();
        int lineLength = 0;
        String[] words = text.split(" ", -1);
        for (int i = 0; i < words.length; i++)
        {
            String word = words[i];
            if (lineLength > 0 && lineLength + 1 + word.length() > width)
            {
                result.append('\n');
                lineLength = 0;
            }
            else if (i > 0)
            {
                result.append(' ');
                lineLength++;
            }
            while (breakWords && word.length() > width)
            {
                result.append(word, 0, width).append('\n');
                word = word.substring(width);
                lineLength = 0;
            }
            result.append(word);
            lineLength += word.length();
        }
        return result.toString();
    }
}
