/*
 * Runs TextCollapser.main on a temporary tree with a name pattern and a tab width of 4, then
 * checks which files it rewrites, how it rewrites them, and which paths it prints. In files it
 * changes, tabs become spaces, trailing blanks go and CRLF becomes LF, also in a subfolder; files
 * that need no change, or whose names don't match, stay as they were.
 */
package org.renlavia;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextCollapserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes());
        out.close();
        // A fixed timestamp lets the test tell whether a file was written again.
        file.setLastModified(1000000000000L);
        return file;
    }

    static String read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        byte[] bytes = new byte[(int) file.length()];
        // Fails if a single read returns fewer bytes than the file holds.
        assertEquals(bytes.length, in.read(bytes));
        in.close();
        return new String(bytes);
    }

    /** Files are read and written in the platform's encoding. */
    @Test
    public void rewritesMatchingFilesAndPrintsTheirPaths() throws Exception {
        File dir = folder.getRoot();
        File tabs = write(dir, "tabs.txt", "a\tbc\t|\r\nx  \n\u00e9\tz\n");
        File trailing = write(folder.newFolder("sub"), "trailing.txt", "end \t\nok\n");
        File clean = write(dir, "clean.txt", "clean\n    line\n");
        File other = write(dir, "other.dat", "a\tb \n");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Standard output is captured to collect the printed paths; the finally block restores
            // it.
            System.setOut(new PrintStream(printed, true));
            TextCollapser.main(new String[] { dir.getPath(), ".*\\.txt", "4" });
        } finally {
            System.setOut(out);
        }
        // With width 4, a fills column 0 and its tab pads to column 4; bc fills columns 4 and 5
        // and the next tab pads to 8, leaving two spaces before the bar. The é counts as one
        // column.
        assertEquals("a   bc  |\nx\n\u00e9   z\n", read(tabs));
        assertEquals("end\nok\n", read(trailing));
        assertEquals("clean\n    line\n", read(clean));
        // The unchanged timestamp shows that a file needing no change is not rewritten.
        assertEquals(1000000000000L, clean.lastModified());
        assertEquals("a\tb \n", read(other));
        // Only the two changed files are printed, by absolute path, in any order and with any line
        // break.
        assertEquals(new HashSet<String>(Arrays.asList(tabs.getAbsolutePath(), trailing.getAbsolutePath())),
            new HashSet<String>(Arrays.asList(printed.toString().trim().split("\\R"))));
    }
}
