package org.velvebex;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Vector;

import org.taltarel.Attribute;
import org.taltarel.Node;
import org.taltarel.nodes.TagNode;
import org.taltarel.nodes.TextNode;

/** Splits the page that a connection returns into tags and runs of text.
*/
public class ConnectionHelper
{
    protected URLConnection connection;

    /** text of the page, read at the first call of nextNode */
    protected CharReader reader;

    /** where the next node starts */
    protected ElementRef position;

    /** the end tag, in lower case, that closes the raw text after a SCRIPT or STYLE start tag, or null */
    protected String rawEnd;

    public ConnectionHelper(URLConnection connection)
    {
        this.connection = connection;
    }

    /**
     * Returns the next tag or run of text of the page, or null at its end.
     * Comments are skipped.
     */
    public Node nextNode() throws IOException
    {
        if(null == reader) {
            reader = new CharReader(connection.getInputStream(), charsetOf(connection.getContentType()));
            reader.setUrl(connection.getURL().toExternalForm());
            position = new ElementRef(reader, 0);
        }
        if(null != rawEnd) {
            String end = rawEnd;
            rawEnd = null;
            Node raw = readRaw(end);
            if(null != raw) return raw;
        }
        while(true) {
            int start = position.index();
            int c = reader.read(position);
            if(CharReader.EOF == c) return null;
            if('<' == c) {
                if(lookingAt("!--")) {
                    skipComment();
                    continue;
                }
                ElementRef ahead = new ElementRef(reader, position.index());
                int next = reader.read(ahead);
                if(CharReader.EOF != next && (Character.isLetter((char)next) || '/' == next || '!' == next || '?' == next))
                    return readTag(start);
            }
            return readText((char)c);
        }
    }

    /** Returns the charset named by a content type when this platform knows it, otherwise null. */
    protected static String charsetOf(String contentType)
    {
        if(null == contentType) return null;
        int at = contentType.toLowerCase().indexOf("charset=");
        if(-1 == at) return null;
        String name = contentType.substring(at + 8);
        if(-1 != name.indexOf(';')) name = name.substring(0, name.indexOf(';'));
        name = name.replace('"', ' ').trim();
        try {
            return Charset.isSupported(name) ? name : null;
        } catch(IllegalArgumentException e) {
            return null;
        }
    }

    /** Tells whether the text at the position starts with the given characters, without moving. */
    protected boolean lookingAt(String s)
    {
        ElementRef ahead = new ElementRef(reader, position.index());
        for(int i = 0; i < s.length(); i++) {
            if(s.charAt(i) != reader.read(ahead)) return false;
        }
        return true;
    }

    /** Moves past the "-->" that ends the comment begun at the position. */
    protected void skipComment()
    {
        int dashes = 0;
        int c;
        while(CharReader.EOF != (c = reader.read(position))) {
            if('>' == c && dashes >= 2) return;
            dashes = ('-' == c) ? dashes + 1 : 0;
        }
    }

    /** Reads text up to the next '<' or the end; the first character is already read. */
    protected Node readText(char first)
    {
        StringBuffer text = new StringBuffer();
        text.append(first);
        while(true) {
            int before = position.index();
            int c = reader.read(position);
            if(CharReader.EOF == c) break;
            if('<' == c) {
                position.value = before;
                break;
            }
            text.append((char)c);
        }
        return new TextNode(text.toString());
    }

    /** Reads the text up to the given end tag, compared ignoring case, or null when there is none. */
    protected Node readRaw(String end)
    {
        StringBuffer text = new StringBuffer();
        int c;
        while(CharReader.EOF != (c = reader.read(position))) {
            text.append((char)c);
            int from = text.length() - end.length();
            if(from >= 0 && text.substring(from).equalsIgnoreCase(end)) {
                position.value -= end.length();
                text.setLength(from);
                break;
            }
        }
        return (0 == text.length()) ? null : new TextNode(text.toString());
    }

    /** Reads a tag up to the next '>' outside quotes; its '<' at start is already read. */
    protected Node readTag(int start)
    {
        StringBuffer body = new StringBuffer();
        char quote = 0;
        int c;
        while(CharReader.EOF != (c = reader.read(position))) {
            if(0 == quote && '>' == c) break;
            if(0 == quote && ('"' == c || '\'' == c)) quote = (char)c;
            else if(quote == c) quote = 0;
            body.append((char)c);
        }
        TagNode tag = new TagNode(reader, start, position.index(), parseAttributes(body.toString()));
        String name = tag.getTagName();
        if("SCRIPT".equals(name) || "STYLE".equals(name)) rawEnd = "</" + name.toLowerCase();
        return tag;
    }

    /**
     * Splits the inside of a tag: the name first, then runs of white space,
     * name=value pairs with their quote character, and bare names.
     */
    protected static Vector parseAttributes(String body)
    {
        Vector result = new Vector();
        int n = body.length();
        int i = 0;
        while(i < n && !Character.isWhitespace(body.charAt(i)) && (0 == i || '/' != body.charAt(i))) i++;
        result.addElement(new Attribute(body.substring(0, i), null));
        while(i < n) {
            int from = i;
            if(Character.isWhitespace(body.charAt(i))) {
                while(i < n && Character.isWhitespace(body.charAt(i))) i++;
                result.addElement(new Attribute(body.substring(from, i)));
                continue;
            }
            while(i < n && '=' != body.charAt(i) && !Character.isWhitespace(body.charAt(i))) i++;
            String name = body.substring(from, i);
            int equals = i;
            while(equals < n && Character.isWhitespace(body.charAt(equals))) equals++;
            if(equals == n || '=' != body.charAt(equals)) {
                result.addElement(new Attribute(name, null));
                continue;
            }
            i = equals + 1;
            while(i < n && Character.isWhitespace(body.charAt(i))) i++;
            if(i < n && ('"' == body.charAt(i) || '\'' == body.charAt(i))) {
                char quote = body.charAt(i);
                int close = body.indexOf(quote, i + 1);
                if(-1 == close) close = n;
                result.addElement(new Attribute(name, body.substring(i + 1, close), quote));
                i = Math.min(close + 1, n);
            } else {
                from = i;
                while(i < n && !Character.isWhitespace(body.charAt(i))) i++;
                result.addElement(new Attribute(name, body.substring(from, i)));
            }
        }
        return result;
    }
}
