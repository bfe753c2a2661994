/*
 * Defines a tag type with a single fixed name, built once at class load and returned by getNames
 * as a shared one-element array.
 */
package org.taltarel;

public class FixedPropertyNames extends ContainerTag
{
    private static final String[] names;
    
    // Decodes the single name entry with a per-character XOR key.
    static {
        // This is the same decoding as the decodeText helpers, written inline. Character i is
        // XORed with the key at i % 5 in the cycle 64, 52, 21, 32, 65, so index 5 wraps back to
        // 64. No extra single-character step comes first.
        final String[] values = new String[1];
        final char[] array = "".toCharArray();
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
            if (!b2) {
                char[] target = array2;
                int index = i;
                while (true) {
                    final char c = target[index];
                    int key;
                    switch (i % 5) {
                        case 0:
                            key = 64;
                            break;
                        case 1:
                            key = 52;
                            break;
                        case 2:
                            key = 21;
                            break;
                        case 3:
                            key = 32;
                            break;
                        default:
                            key = 65;
                            break;
                    }
                    target[index] = (char) (c ^ key);
                    ++i;
                    if (n != 0) {
                        break;
                    }
                    target = array2;
                    index = n;
                }
                b2 = true;
                continue;
            }
            // The interned result is stored only once i has passed every character, and the array
            // is published to names only then.
            if (n <= i) {
                values[0] = new String(array2).intern();
                names = values;
                break;
            }
            b2 = false;
        }
    }
    
    public String[] getNames() {
        return FixedPropertyNames.names;
    }
}
