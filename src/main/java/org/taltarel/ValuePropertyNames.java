/*
 * Defines a tag type whose value is its plain text, printed after a fixed prefix. The prefix and a
 * one-entry label array are decoded at class load with the XOR helpers below, and getNames and
 * getAliases both return that same array.
 */
package org.taltarel;

public class ValuePropertyNames extends ContainerTag
{
    private static final String[] labels;
    private static String prefix;
    
    static {
        ValuePropertyNames.prefix = decodeText(toKeyChars(""));
        labels = new String[] { decodeText(toKeyChars(""))};
    }
    
    public String[] getNames() {
        return ValuePropertyNames.labels;
    }
    
    /**
     * Names and aliases are one shared array object, so a change to an element shows up through
     * both getters and in every instance.
     */
    public String[] getAliases() {
        return ValuePropertyNames.labels;
    }
    
    public String getValue() {
        // getPlainText is called on each request and nothing is stored here, so toString reflects
        // the tag's text at the time of the call.
        return this.getPlainText();
    }
    
    public String toString() {
        return ValuePropertyNames.prefix + this.getValue();
    }
    
    /**
     * Only a one-character input is changed, XORed in place with 0x33. Other lengths are returned
     * untouched.
     */
    private static char[] toKeyChars(final String s) {
        char[] array = s.toCharArray();
        char[] array2 = array;
        int length;
        char[] array3;
        do {
            length = array2.length;
            array3 = array;
            if (length != 1) {
                return array3;
            }
            array = array3;
            array2 = array3;
        } while (length == 0);
        array3 = array;
        array2[0] ^= 0x33;
        return array3;
    }
    
    // Reverses the per-character XOR encoding of the string table.
    private static String decodeText(final char[] array) {
        // Character i is XORed with the key at i % 5 in the cycle 69, 97, 21, 121, 51, so index 3
        // gives 121. A one-character input, already XORed with 0x33, then gets 69. The interned
        // result lets equal entries share one instance.
        final int length = array.length;
        int i = 0;
        final int n = length;
        final char[] array2 = array;
        boolean b2;
        if (length == 1) {
            b2 = false;
        }
        else {
            b2 = true;
        }
        while (true) {
            if (b2) {
                if (n <= i) {
                    return new String(array2).intern();
                }
                b2 = false;
                continue;
            }
            char[] target = array2;
            int index = i;
            while (true) {
                final char c = target[index];
                int key;
                switch (i % 5) {
                    case 0:
                        key = 69;
                        break;
                    case 1:
                        key = 97;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 121;
                        break;
                    default:
                        key = 51;
                        break;
                }
                target[index] = (char) (c ^ key);
                ++i;
                if (n != 0) {
                    b2 = true;
                    break;
                }
                target = array2;
                index = n;
            }
        }
    }
}
