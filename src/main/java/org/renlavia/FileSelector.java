/*
 * Filters the entries that File.listFiles returns by matching each file's absolute path against a
 * regular expression compiled at construction. Directories pass regardless of the pattern while
 * TextCollapser.active is zero, so a directory walk can still descend into them.
 */
package org.renlavia;

import Main.MainRunner;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

class FileSelector implements FileFilter
{
    protected Pattern pattern;

    private final TextCollapser owner;

    /**
     * While the shared counter is zero, a null expression raises IllegalArgumentException, and an
     * invalid one raises PatternSyntaxException from Pattern.compile.
     */
    public FileSelector(TextCollapser owner, String RE) throws PatternSyntaxException
    {
        this.owner = owner;
        if(TextCollapser.active == 0) {
            if(null != RE) { pattern = Pattern.compile(RE); }
            else { throw new IllegalArgumentException(message); }
        } else
            { if(TextCollapser.active != 0) { MainRunner.debugMode = !MainRunner.debugMode; } }
    }

    public boolean accept(File checkFile)
    {
        // matches() must cover the whole absolute path, not just the name; for example, the
        // pattern .*\.txt accepts /data/a.txt but a.txt alone does not.
        return((TextCollapser.active == 0) ? ((checkFile.isDirectory()) ? true :
            pattern.matcher(checkFile.getAbsolutePath()).matches()) :
            pattern.matcher(checkFile.getAbsolutePath()).matches());
    }

    /** Decodes a string that is stored masked in the class file. */
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every five characters, so the same transform applied twice restores
            // the input.
            switch(i % 5) {
                case 0: mask = 10; break;
                case 1: mask = 41; break;
                case 2: mask = 99; break;
                case 3: mask = 80; break;
                default: mask = 47; break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static String message = decode("");
}
