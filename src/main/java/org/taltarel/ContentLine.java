/*
 * Models one content line of a parsed tag tree. Its raw text is kept as an attribute and cleaned
 * by getBody. getContent trims and classifies it lazily, caching the result in value and setting
 * the prefixed and suffixed flags. The is-methods each test whether the cached content begins with
 * one entry of the static keys table, and isPlain and isBlankish combine those tests. toString
 * renders content, group text, positions, header and numbered children. Most branches depend on
 * the shared ContainerTag.flowMode flag, and the key strings are built once at class load.
 */
package org.taltarel;

import org.taltarel.Node;
import org.taltarel.util.NodeIterator;
import org.taltarel.util.TextUtils;

public class ContentLine extends ContainerTag
{
    private static String[] keys;
    private static final String[] emptyNames;
    private static final String[] aliases;
    private static final String[] kinds;
    /**
     * Cached result of getContent, where null means not yet computed. setRaw writes it directly,
     * which skips the trimming and leaves prefixed and suffixed as they were.
     */
    protected String value;
    private boolean prefixed;
    private boolean suffixed;
    
    static {
        ContentLine.keys = new String[] { decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")) };
        emptyNames = new String[] { "" };
        aliases = new String[] { "", "", decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")) };
        kinds = new String[] { "", decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")) };
    }
    
    public String[] getNames() {
        return ContentLine.emptyNames;
    }
    
    public String[] getAliases() {
        return ContentLine.aliases;
    }
    
    public String[] getKinds() {
        return ContentLine.kinds;
    }
    
    public String getHeader() {
        // The header is the keys[3] attribute, and toString prints keys[10] in its place when it
        // is null.
        return this.getAttribute(ContentLine.keys[3]);
    }
    
    public String getContent() {
        final boolean b = ContainerTag.flowMode != 0;
        String content;
        // The work is done only on the first call, or after value is null again. Later calls
        // return the cached text without touching the flags.
        if (null == this.value) {
            this.prefixed = false;
            this.suffixed = false;
            this.value = this.getBody();
            int indexOf = this.value.indexOf(ContentLine.keys[16]);
            if (!b) {
                // An index of zero means the body starts with keys[16]. The text through the
                // position found by the next search is cut off, and prefixed is set.
                if (0 == indexOf) {
                    final int index = this.value.indexOf("");
                    this.value = this.value.substring(index + 1);
                    this.prefixed = true;
                }
                content = this.value;
                if (b) {
                    return content;
                }
                // This second test runs on the already shortened text, so one line can be both
                // prefixed and suffixed.
                indexOf = content.indexOf(ContentLine.keys[15]);
            }
            if (0 == indexOf) {
                // The first 11 characters are removed whenever the tested key sits at the very
                // start.
                this.value = this.value.substring(11);
                this.suffixed = true;
            }
        }
        content = this.value;
        return content;
    }
    
    public String getGroup() {
        String text;
        // Returns the children's text only when child nodes exist and flowMode is zero. Every
        // other case gives an empty string.
        if (null != this.getChildNodes()) {
            text = this.getChildNodes().asText();
            final boolean b = ContainerTag.flowMode != 0;
            if (!b) {
                return text;
            }
        }
        text = "";
        return text;
    }
    
    public boolean isPrefixed() {
        // getContent is called for its side effect: it sets the flag on the first call, so reading
        // the field without it could return a stale false.
        this.getContent();
        return this.prefixed;
    }
    
    public boolean isSuffixed() {
        this.getContent();
        return this.suffixed;
    }
    
    public boolean isLabelA() {
        // With flowMode zero, the index is mapped to 1 only when the key is at position 0. So -1
        // (absent) or 3 both become 0 and give false, and the low bit of the mapped value is the
        // answer.
        int indexOf = this.getContent().indexOf(ContentLine.keys[0]);
        if (ContainerTag.flowMode == 0) {
            indexOf = indexOf == 0 ? 1 : 0;
        }
        return (indexOf & 0x1) != 0x0;
    }
    
    public boolean isLabelB() {
        // Same start-of-content test as isLabelA, against keys[1].
        int indexOf = this.getContent().indexOf(ContentLine.keys[1]);
        if (ContainerTag.flowMode == 0) {
            indexOf = indexOf == 0 ? 1 : 0;
        }
        return (indexOf & 0x1) != 0x0;
    }
    
    public boolean isPlain() {
        final boolean b = ContainerTag.flowMode != 0;
        // With flowMode zero, the checks run in the order isLabelA, isLabelC, isSuffixed,
        // isPrefixed, isLabelB and stop at the first true one, returning false. Only when all five
        // are false is the line plain.
        boolean matched = this.isLabelA();
        if (!b) {
            if (matched) {
                return false;
            }
            matched = this.isLabelC();
        }
        if (!b) {
            if (matched) {
                return false;
            }
            matched = this.isSuffixed();
        }
        if (!b) {
            if (matched) {
                return false;
            }
            matched = this.isPrefixed();
        }
        if (!b) {
            if (matched) {
                return false;
            }
            matched = this.isLabelB();
        }
        if (b) {
            return matched;
        }
        if (!matched) {
            return true;
        }
        matched = false;
        return matched;
    }
    
    public boolean isLabelC() {
        // Same start-of-content test as isLabelA, against keys[4].
        int indexOf = this.getContent().indexOf(ContentLine.keys[4]);
        if (ContainerTag.flowMode == 0) {
            indexOf = indexOf == 0 ? 1 : 0;
        }
        return (indexOf & 0x1) != 0x0;
    }
    
    public boolean isBlankish() {
        final boolean b = ContainerTag.flowMode != 0;
        // With flowMode zero, the result is true when isPlain or isLabelC holds. isLabelC is
        // evaluated only after isPlain has failed.
        boolean plain = this.isPlain();
        if (!b) {
            if (!plain) {
                plain = this.isLabelC();
                if (b) {
                    return plain;
                }
                if (!plain) {
                    return false;
                }
            }
            plain = true;
        }
        return plain;
    }
    
    /**
     * These setters change only the flag. getContent keeps it as long as value is not null,
     * because the flags are reset only when the content is recomputed.
     */
    public void setPrefixed(final boolean prefixed) {
        this.prefixed = prefixed;
    }
    
    public void setSuffixed(final boolean suffixed) {
        this.suffixed = suffixed;
    }
    
    public String toString() {
        final boolean b = ContainerTag.flowMode != 0;
        final StringBuffer sb = new StringBuffer();
        // The first part is written unconditionally: keys[6], content, keys[12], group text,
        // keys[5], start position, keys[14], end position and keys[13], in that order.
        sb.append(new StringBuffer().append(ContentLine.keys[6]).append(this.getContent()).append(ContentLine.keys[12]).append(this.getGroup()).append(ContentLine.keys[5]).append(this.getStartPosition()).append(ContentLine.keys[14]).append(this.getEndPosition()).append(ContentLine.keys[13]).toString());
        appendHeader: {
            if (!b) {
                // With flowMode zero, a missing header is replaced by keys[10], and the labelled
                // break skips the header line. Otherwise the header and a newline are written.
                if (this.getHeader() == null) {
                    sb.append(ContentLine.keys[10]);
                    if (!b) {
                        break appendHeader;
                    }
                }
                sb.append(new StringBuffer().append(this.getHeader()).append("\n").toString());
            }
        }
        if (null != this.getChildNodes()) {
            sb.append(ContentLine.keys[8]);
            sb.append(ContentLine.keys[11]);
            // Children are numbered from 0 in iteration order. Each is written as keys[9], the
            // number, a space, the child's text and a newline.
            int n = 0;
            final NodeIterator children = this.childIterator();
            do {
                if (!children.hasMoreNodes()) {
                    break;
                }
                final Node child = children.nextNode();
                sb.append(new StringBuffer().append(ContentLine.keys[9]).append(n++).append(" ").toString());
                sb.append(new StringBuffer().append(child.toString()).append("\n").toString());
                if (b) {
                    return sb.toString();
                }
            } while (!b);
        }
        // On the flowMode-zero path, keys[7] closes the output whether or not children were
        // listed.
        sb.append(ContentLine.keys[7]);
        return sb.toString();
    }
    
    public void setRaw(final String s) {
        // Storing the text in both the cache and the keys[2] attribute keeps getContent and
        // getBody in step. The cached copy is not cleaned or trimmed, so getContent returns s as
        // given until value is cleared.
        this.value = s;
        this.setAttribute(ContentLine.keys[2], s);
    }
    
    public NodeIterator getChildren() {
        return this.childIterator();
    }
    
    public String getBody() {
        // The raw text lives in the keys[2] attribute. With flowMode zero and a non-null body,
        // '\n' and then '\r' characters are removed through TextUtils.removeChar.
        String body = this.getAttribute(ContentLine.keys[2]);
        if (ContainerTag.flowMode == 0) {
            if (null != body) {
                body = TextUtils.removeChar(TextUtils.removeChar(body, '\n'), '\r');
            }
        }
        // A resolver, when one is set, has the last word and is handed the text even when it is
        // null.
        if (null != this.getResolver()) {
            body = this.getResolver().resolve(body);
        }
        return body;
    }
    
    /**
     * Only a single-character input is changed, with its character XORed with 0x79 in place. Other
     * lengths pass through as they are.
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
        array2[0] ^= 0x79;
        return array3;
    }
    
    // Reverses the per-character XOR encoding of the string table.
    private static String decodeText(final char[] array) {
        // Character i is XORed with the key at i % 5 in the cycle 26, 83, 41, 83, 121, so index 8
        // uses 8 % 5 = 3 and key 83. The result is interned, so equal entries share one instance.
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
                        key = 26;
                        break;
                    case 1:
                        key = 83;
                        break;
                    case 2:
                        key = 41;
                        break;
                    case 3:
                        key = 83;
                        break;
                    default:
                        key = 121;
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
