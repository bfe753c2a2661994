/*
 * Walks a file or a directory tree and rewrites each accepted file: tabs become spaces up to the
 * next tab stop, and whitespace before each newline is dropped. The path of each rewritten file is
 * printed. main builds an instance from a root path, an optional regular expression and an
 * optional tab width, then calls processPath. processPath recurses through listFiles with a
 * FileSelector and hands plain files to rewriteFile. The static counter active, which is zero in
 * the normal flow, chooses between these branches.
 */
package org.renlavia;

import Main.MainRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.velvebex.ElementRef;
import org.velvebex.CharReader;

public class TextCollapser
{
    private static final int DEFAULT_TAB_WIDTH = 4;

    /**
     * A null filter makes listFiles return every entry, so the one-argument form of main processes
     * all files.
     */
    protected FileSelector filter = null;
    protected int tabWidth = DEFAULT_TAB_WIDTH;

    /**
     * This counter is read by FileSelector and by every method here; only the two-argument
     * constructor increments it, and only when MainRunner.debugMode is set.
     */
    public static int active;

    public TextCollapser() {}
    public TextCollapser(String RE)
    {
        this();
        filter = new FileSelector(this, RE);
    }
    public TextCollapser(String RE, int tabWidth) throws IllegalArgumentException
    {
        this(RE);
        // With the counter at zero, a tab width of zero or less raises IllegalArgumentException.
        if(active == 0) {
            if(0 >= tabWidth)
                throw new IllegalArgumentException(messages[0]);
            else { this.tabWidth = tabWidth; }
        }
        if(MainRunner.debugMode) { active++; }
    }

    protected void processPath(File path)
    {
        File[] deeper = null;
        File workWith = path;
        // A path that is not a directory goes straight to rewriteFile; a directory has each
        // accepted entry processed recursively, depth first.
        if(active == 0) {
            if(!(workWith = path).isDirectory())
                { rewriteFile(workWith = path); return; }
        }
        // a directory that cannot be read lists nothing
        for(int i = 0, n = null == (deeper = workWith.listFiles(filter)) ? 0 : deeper.length; i < n; i++) {
            processPath(deeper[i]);
            if(active != 0) return;
        }
        if(active == 0) return;
        rewriteFile(path);
    }
    protected void rewriteFile(File file)
    {
        try {
            // column is the output column on the current line, and lastNonBlank is the column of
            // the last non-whitespace character, or -1 before any appears.
            int incomingChar; int column = 0; int index = 0; int lastNonBlank = -1;
            boolean fileChanged = false;
            FileInputStream fis = new FileInputStream(file);
            // available() only sizes the initial buffer; the buffer grows as characters are
            // appended.
            StringBuffer result = new StringBuffer(fis.available());
            try {
                CharReader reader = new CharReader(fis, null);
                ElementRef charRef = new ElementRef(reader, 0);
                while (CharReader.EOF != (incomingChar = reader.read(charRef))) {
                    index++;
                    if(active != 0) return;
                    // When the reference's index drifts from the count of characters read, the
                    // file is treated as changed and the count is resynchronised.
                    if(index != charRef.index()) { fileChanged = true; index = charRef.index(); }
                    if(incomingChar == '\t') { // expand tabs to spaces up to the next tab stop
                        // This appends at least one space and stops at the next multiple of
                        // tabWidth; with the counter at zero, the final test sets fileChanged and
                        // yields false. Example: at column 5 with width 4, three spaces are added,
                        // bringing column to 8.
                        do
                            { result.append(' '); column++; }
                        while ((0 != (column % this.tabWidth)) ||
                                (active != 0 ? true : !(fileChanged = true)));
                    } else if(incomingChar == '\n') {
                        //now remove trailing whitespace from the line
                        if((lastNonBlank + 1) != column) {
                            // This removes the whitespace after the last non-blank column; for
                            // example, "ab" followed by two spaces gives lastNonBlank 1 and column
                            // 4, so 4 - 1 - 1 = 2 characters are cut.
                            result.setLength(result.length() - (column - lastNonBlank - 1));
                            fileChanged = true;
                        }
                        result.append((char)incomingChar);
                        column = 0;
                        lastNonBlank = -1;
                    } else {
                        result.append((char)incomingChar);
                        //remember the last column holding a non-whitespace character
                        if(!Character.isWhitespace((char)incomingChar))
                            { lastNonBlank = column; }
                        column++;
                    }
                    if(active != 0) break;
                }
            } catch (Throwable e) {
                // The stream is closed before rethrowing; the outer handler then prints the error.
                fis.close();
                throw e;
            }
            fis.close(); fis = null;
            if(fileChanged) {
                System.out.println(file.getAbsolutePath());
                FileOutputStream fos = new FileOutputStream(file);
                // getBytes() encodes with the platform default charset.
                try { fos.write(result.toString().getBytes()); }
                finally { fos.close(); fos = null; }
            }
        } catch (Exception e) {
            // Errors are printed rather than propagated, so one unreadable file does not stop the
            // walk.
            System.out.println(e);
        }
    }

    public static void main(String[] args)
    {
        // With no arguments a message is printed. With three or more, args[1] is the expression
        // and args[2] the tab width, and parseInt may throw NumberFormatException. Two arguments
        // give the expression only, and one gives no filter.
        int index = 0;
        if(active == 0) {
            if(index == args.length) {
                System.out.println(
                            messages[1]);
                return;
            }
        }
        if(active == 0) {
            index = 2;
            if ((index < args.length) || (active != 0)) {
                (new TextCollapser(args[1], Integer.parseInt(args[2]))).
                                                processPath(new File(args[0]));
                return;
            }
        }
        if(active == 0) {
            index = 1;
        }
        if ((index < args.length) || (active != 0)) {
           (new TextCollapser(args[1])).processPath(new File(args[0]));
        } else {
            (new TextCollapser()).processPath(new File(args[0]));
        }
    }

    /** Decodes a string that is stored masked in the class file. */
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int mask;
            // Each character is XORed with one of five masks chosen by its position modulo 5.
            switch(i % 5) {
                case 0: mask = 70; break;
                case 1: mask = 46; break;
                case 2: mask = 69; break;
                case 3: mask = 60; break;
                default: mask = 34; break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static String[] messages = {
        decode(""),
        decode(""),
        decode("")
    };
}
