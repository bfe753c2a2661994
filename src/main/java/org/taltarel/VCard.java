/*
 * Represents a card tag with eight single-value fields that are plain attributes of the tag, each
 * reached through a getter and setter. Free-form parameters are child tags named keys[2], carrying
 * a name attribute keys[3] and a value attribute keys[4]. getAttributeTable rebuilds a Hashtable
 * from those child tags on each call, and getParameter, getParameters and getParameterKeys all
 * read through it. setParameters replaces those child tags from a Hashtable. toString writes the
 * fields, the numbered parameters and the other children between fixed key strings, with most
 * branches following ContainerTag.flowMode.
 */
package org.taltarel;

import Main.MainRunner;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.taltarel.Attribute;
import org.taltarel.Node;
import org.taltarel.Tag;
import org.taltarel.nodes.TagNode;
import org.taltarel.nodes.TextNode;
import org.taltarel.util.NodeIterator;
import org.taltarel.util.NodeList;

public class VCard extends ContainerTag
{
    private static final String[] names;
    private static final String[] aliases;
    /**
     * Decoded key table that every accessor indexes into, such as keys[24] for getFirstName and
     * keys[2] as the parameter tag name. Reordering its entries changes which attribute each
     * accessor touches.
     */
    private static String[] keys;
    
    static {
        VCard.keys = new String[] { decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")), decodeText(toKeyChars("")) };
        names = new String[] { decodeText(toKeyChars("")) };
        aliases = new String[] { decodeText(toKeyChars("")), decodeText(toKeyChars("")) };
    }
    
    public String[] getNames() {
        return VCard.names;
    }
    
    /**
     * Returns the aliases array, since this class keeps no separate kinds table.
     */
    public String[] getKinds() {
        return VCard.aliases;
    }
    
    public Hashtable getAttributeTable() {
        final boolean b = ContainerTag.flowMode != 0;
        final Hashtable<String, String> hashtable = new Hashtable<String, String>();
        final NodeList list = this.getChildNodes();
        if (null != list) {
            int i = 0;
            do {
                if (i >= list.size()) {
                    return hashtable;
                }
                final Node node = this.children.elementAt(i);
                if (!b) {
                    if (node instanceof Tag) {
                        final Tag tag = (Tag) node;
                        if (b) {
                            continue;
                        }
                        // Only child tags named keys[2] count. Any other node, including text
                        // between them, is passed over.
                        if (tag.getTagName().equals(VCard.keys[2])) {
                            final String name = tag.getAttribute(VCard.keys[3]);
                            if (b) {
                                continue;
                            }
                            // A missing or empty name skips the tag. Names are upper-cased, so "x"
                            // and "X" collide and the later tag wins. A missing value becomes an
                            // empty string, since Hashtable rejects null values.
                            if (null != name && 0 != name.length()) {
                                final String value = tag.getAttribute(VCard.keys[4]);
                                hashtable.put(name.toUpperCase(), null == value ? "" : value);
                            }
                        }
                    }
                    ++i;
                }
            } while (!b);
        }
        // With no child list, the result is an empty table.
        return hashtable;
    }
    
    public String getFirstName() {
        // Each field accessor reads or writes one attribute of this tag through a fixed keys
        // index, and a field's getter and setter use the same index.
        return this.getAttribute(VCard.keys[24]);
    }
    
    public String getLastName() {
        return this.getAttribute(VCard.keys[22]);
    }
    
    public String getPhone() {
        return this.getAttribute(VCard.keys[1]);
    }
    
    public String getEmail() {
        return this.getAttribute(VCard.keys[25]);
    }
    
    public String getUrl() {
        return this.getAttribute(VCard.keys[5]);
    }
    
    public String getOrg() {
        return this.getAttribute(VCard.keys[0]);
    }
    
    public String getTitle() {
        return this.getAttribute(VCard.keys[26]);
    }
    
    public String getNote() {
        return this.getAttribute(VCard.keys[23]);
    }
    
    public Hashtable getParameters() {
        // A new table is built on every call, so changes to the returned Hashtable do not reach
        // the child tags; setParameters is the way to write them.
        return this.getAttributeTable();
    }
    
    public String getParameter(final String s) {
        // The name is upper-cased to match the stored keys, which makes lookup case-insensitive. A
        // null s throws from toUpperCase.
        return (String)this.getParameters().get(s.toUpperCase());
    }
    
    public Enumeration getParameterKeys() {
        // The order follows the Hashtable's enumeration, not the order of the child tags.
        return this.getParameters().keys();
    }
    
    public void setFirstName(final String s) {
        this.setAttribute(VCard.keys[24], s);
    }
    
    public void setLastName(final String s) {
        this.setAttribute(VCard.keys[22], s);
    }
    
    public void setPhone(final String s) {
        this.setAttribute(VCard.keys[1], s);
    }
    
    public void setEmail(final String s) {
        this.setAttribute(VCard.keys[25], s);
    }
    
    public void setUrl(final String s) {
        this.setAttribute(VCard.keys[5], s);
    }
    
    public void setOrg(final String s) {
        this.setAttribute(VCard.keys[0], s);
    }
    
    public void setTitle(final String s) {
        this.setAttribute(VCard.keys[26], s);
    }
    
    public void setNote(final String s) {
        this.setAttribute(VCard.keys[23], s);
    }
    
    public void setParameters(final Hashtable hashtable) {
        final boolean b = ContainerTag.flowMode != 0;
        // With flowMode zero, a null child list is replaced by a fresh NodeList and the removal
        // pass is skipped. Otherwise the existing parameter tags are removed first.
        NodeList list = this.getChildNodes();
        prepare: {
            existing: {
                if (!b) {
                    if (null != list) {
                        break existing;
                    }
                    list = new NodeList();
                }
                if (!b) {
                    break prepare;
                }
            }
            // Drop the existing parameter tags together with blank text that follows them.
            int i = 0;
            // i moves forward only past nodes that stay. After a removal, the node that shifted
            // into slot i is examined on the next pass.
            while (i < list.size()) {
                Node node = list.elementAt(i);
                if (!b) {
                    if (node instanceof Tag) {
                        int equals = ((Tag) node).getTagName().equals(VCard.keys[2]) ? 1 : 0;
                        notParameter: {
                            if (!b) {
                                if (equals == 0) {
                                    break notParameter;
                                }
                                // After the tag is removed, equals holds i, so the size check
                                // below asks whether any node followed it.
                                list.remove(i);
                                equals = i;
                            }
                            Node next;
                            checkNext: {
                                if (!b) {
                                    if (equals >= list.size()) {
                                        continue;
                                    }
                                    node = list.elementAt(i);
                                    next = node;
                                    if (b) {
                                        break checkNext;
                                    }
                                    equals = next instanceof TextNode ? 1 : 0;
                                }
                                if (equals == 0) {
                                    continue;
                                }
                                next = node;
                            }
                            final TextNode text = (TextNode) next;
                            if (!b) {
                                // Text containing anything besides whitespace is kept; the loop
                                // meets it again as a non-tag node and steps over it.
                                if (0 != text.getText().trim().length()) {
                                    continue;
                                }
                                list.remove(i);
                            }
                            if (!b) {
                                continue;
                            }
                        }
                        // A tag with another name is kept and stepped over.
                        ++i;
                        if (!b) {
                            continue;
                        }
                    }
                    ++i;
                }
                if (b) {
                    break;
                }
            }
        }
        // New parameter tags are appended after the kept children, in the Hashtable's key order.
        // For example, an entry "a" -> "1" yields a tag with keys[4] = "1" and keys[3] = "A".
        final Enumeration enumeration = hashtable.keys();
        while (enumeration.hasMoreElements()) {
            final Vector vector = new Vector();
            final String name = (String) enumeration.nextElement();
            final String value = (String)hashtable.get(name);
            // The attribute vector starts with keys[2] and a null value. Single-space entries then
            // separate the double-quoted value and the upper-cased name.
            vector.addElement(new Attribute(VCard.keys[2], null));
            vector.addElement(new Attribute(" "));
            vector.addElement(new Attribute(VCard.keys[4], value, '\"'));
            vector.addElement(new Attribute(" "));
            vector.addElement(new Attribute(VCard.keys[3], name.toUpperCase(), '\"'));
            list.add(new TagNode(null, 0, 0, vector));
            if (b) {
                return;
            }
            if (b) {
                break;
            }
        }
        // The list is set back even when it already was the child list, so a fresh NodeList
        // created above gets attached.
        this.setChildNodes(list);
    }
    
    public String toString() {
        final boolean b = ContainerTag.flowMode != 0;
        final StringBuffer sb = new StringBuffer(500);
        // Each field line is a key label, the getter's value and a newline. A null field is
        // written as the text "null" by StringBuffer.
        sb.append(VCard.keys[17]);
        sb.append(VCard.keys[13]);
        sb.append(VCard.keys[12]);
        sb.append(this.getFirstName());
        sb.append("\n");
        sb.append(VCard.keys[6]);
        sb.append(this.getLastName());
        sb.append("\n");
        sb.append(VCard.keys[19]);
        sb.append(this.getPhone());
        sb.append("\n");
        sb.append(VCard.keys[9]);
        sb.append(this.getEmail());
        sb.append("\n");
        sb.append(VCard.keys[7]);
        sb.append(this.getUrl());
        sb.append("\n");
        sb.append(VCard.keys[20]);
        sb.append(this.getOrg());
        sb.append("\n");
        sb.append(VCard.keys[8]);
        sb.append(this.getTitle());
        sb.append("\n");
        sb.append(VCard.keys[16]);
        sb.append(this.getNote());
        sb.append("\n");
        // One table is built here and used both for the key enumeration and for the values, so
        // each printed value matches its key.
        final Hashtable parameters = this.getParameters();
        final Enumeration enumeration = parameters.keys();
        listing: {
            present: {
                if (!b) {
                    if (null != enumeration) {
                        break present;
                    }
                    sb.append(VCard.keys[11]);
                }
                if (!b) {
                    break listing;
                }
                MainRunner.flipped = !MainRunner.flipped;
            }
            int n = 0;
            while (enumeration.hasMoreElements()) {
                final String name = (String) enumeration.nextElement();
                final String value = (String)parameters.get(name);
                // Parameters are numbered from 0. For n = 0, name "A" and value "1", the line is
                // 0, keys[21], A, keys[14], 1 and a newline.
                sb.append(n);
                sb.append(VCard.keys[21]);
                sb.append(name);
                sb.append(VCard.keys[14]);
                sb.append(value);
                sb.append("\n");
                ++n;
                if (b) {
                    break;
                }
            }
        }
        boolean printed = false;
        // Remaining children go on one line. Parameter tags are skipped since they were listed
        // above. The first other node gets keys[15] in front of it, and each later one gets a
        // single space.
        final NodeIterator iterator = this.childIterator();
        boolean flag;
        while (true) {
            if (iterator.hasMoreNodes()) {
                final Node node = iterator.nextNode();
                flag = node instanceof Tag;
                if (b) {
                    break;
                }
                if (!b) {
                    if (flag) {
                        flag = ((Tag) node).getTagName().equals(VCard.keys[2]);
                        if (!b) {
                            if (flag && !b) {
                                continue;
                            }
                            flag = printed;
                        }
                    }
                    else {
                        flag = printed;
                    }
                }
                if (!flag) {
                    sb.append(VCard.keys[15]);
                    if (b) {
                        sb.append(" ");
                    }
                }
                else {
                    sb.append(" ");
                }
                // printed records that a child was written. It decides the separator here and the
                // closing newline below.
                printed = true;
                sb.append(node.toString());
                if (!b) {
                    continue;
                }
            }
            flag = printed;
            break;
        }
        // The newline is added only when at least one non-parameter child was written.
        if (flag) {
            sb.append("\n");
        }
        // keys[18] and keys[10] close the text on every path that reaches here.
        sb.append(VCard.keys[18]);
        sb.append(VCard.keys[10]);
        return sb.toString();
    }
    
    /**
     * Only a one-character input is altered, XORed in place with 0x12. Other lengths are returned
     * as they are.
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
        array2[0] ^= 0x12;
        return array3;
    }
    
    // Reverses the per-character XOR encoding of the string table.
    private static String decodeText(final char[] array) {
        // Character i is XORed with the key at i % 5 in the cycle 70, 48, 67, 43, 18. Index 4 uses
        // 18, and index 5 starts over at 70.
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
                        key = 70;
                        break;
                    case 1:
                        key = 48;
                        break;
                    case 2:
                        key = 67;
                        break;
                    case 3:
                        key = 43;
                        break;
                    default:
                        key = 18;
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
