package org.velvebex;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;

/** Holds the whole text of a stream and hands it out one character at a time
* through ElementRefs, keeping the sorted offsets of the line starts.
*/
public class CharReader
{
    /** returned by read at the end of the text */
    public static final char EOF = '\uffff';

    /** the text of the stream */
    protected char[] text;

    /** number of characters in text */
    protected int length = 0;

    /** address the text was read from, or null */
    protected String url;

    /** offsets of the line starts met so far */
    protected IntVector lines = new IntVector(this);

    /**
     * Reads the whole stream.
     * @param charset name of the encoding, or null for the platform default
     */
    public CharReader(InputStream in, String charset) throws IOException
    {
        Reader reader = (null == charset) ? new InputStreamReader(in) : new InputStreamReader(in, charset);
        text = new char[4096];
        int count;
        while(-1 != (count = reader.read(text, length, text.length - length))) {
            length += count;
            if(length == text.length) {
                char[] temp = new char[2 * text.length];
                System.arraycopy(text, 0, temp, 0, length);
                text = temp;
            }
        }
    }

    /**
     * Returns the character at the position and moves the position past it.
     * A "\r\n" pair is returned as one '\n'. At the end, returns EOF and leaves
     * the position alone.
     */
    public int read(ElementRef ref)
    {
        if(ref.value >= length) return EOF;
        char c = text[ref.value++];
        if('\r' == c && ref.value < length && '\n' == text[ref.value]) {
            c = '\n';
            ref.value++;
        }
        if('\n' == c) lines.indexOf(ref);
        return c;
    }

    public void setUrl(String url) { this.url = url; }

    /**
     * Makes a link absolute against the address of this text. The link is
     * returned unchanged when it or the address is missing or malformed.
     */
    public String resolve(String link)
    {
        if(null == link || null == url) return link;
        try {
            return new URL(new URL(url), link).toExternalForm();
        } catch(MalformedURLException e) {
            return link;
        }
    }
}
