/*
 * Feeds HtmlEntities.main one line on standard input and checks the UTF-8 output: decimal and
 * hexadecimal character references are decoded, including ones above the 16-bit range, while other
 * text is copied as it is.
 */
package org.telrelor;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.Test;

public class HtmlEntitiesTest {
    @Test
    public void filterDecodesNumericReferencesAndCopiesOthers() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // &#128512; and &#x1F600; are the same code point above U+FFFF, expected as a
            // surrogate pair; 4294967361 lies beyond any Unicode code point and stays as written.
            System.setIn(new ByteArrayInputStream("a &#169; b &#xA9; c &notit; d & e &#128512; f &#x1F600; g &#4294967361;\n".getBytes("US-ASCII")));
            System.setOut(new PrintStream(bytes, true, "UTF-8"));
            HtmlEntities.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // the entity names are hidden, so a named reference stays as it is
        assertEquals("a \u00a9 b \u00a9 c &notit; d & e \ud83d\ude00 f \ud83d\ude00 g &#4294967361;\n", bytes.toString("UTF-8"));
    }
}
