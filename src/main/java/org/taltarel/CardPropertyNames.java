/*
 * Defines a tag type with name, alias and kind lists and a printed prefix, all held in static
 * string tables filled once at class load. Each table entry comes from passing a literal through
 * toKeyChars and then decodeText, which XOR the characters back to text and intern the result. The
 * getters hand out those shared arrays, and toString puts the prefix before the text from
 * ContainerTag.
 */
package org.taltarel;

public class CardPropertyNames extends ContainerTag {
    private static final String[] labels;
    private static final String[] aliases;
    private static final String[] kinds;
    private static String prefix;

    static {
        CardPropertyNames.prefix = decodeText(toKeyChars(""));
        labels = new String[] { decodeText(toKeyChars(""))};
        aliases = new String[] { decodeText(toKeyChars(""))
, decodeText(toKeyChars(""))};
        kinds = new String[] { decodeText(toKeyChars(""))};
    }

    public String[] getNames() {
        return CardPropertyNames.labels;
    }

    public String[] getAliases() {
        return CardPropertyNames.aliases;
    }

    public String[] getKinds() {
        return CardPropertyNames.kinds;
    }

    public String toString() {
        return CardPropertyNames.prefix + super.toString();
    }

    /**
     * Only a one-character input is changed: its single character is XORed with 0x69 in place, and
     * any other length is returned untouched. The do-while body runs once, because a length of one
     * fails the loop test and falls through to the XOR.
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
        array2[0] ^= 0x69;
        return array3;
    }

    // Reverses the per-character XOR encoding of the string table.
    private static String decodeText(final char[] array) {
        // Character i is XORed with the key chosen by i % 5 from the cycle 5, 11, 71, 72, 105. For
        // example, index 7 gives 7 % 5 = 2 and key 71. A one-character array takes the decoding
        // branch at once, so after toKeyChars its character gets 0x69 and then 5.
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
                        key = 5;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 71;
                        break;
                    case 3:
                        key = 72;
                        break;
                    default:
                        key = 105;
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
