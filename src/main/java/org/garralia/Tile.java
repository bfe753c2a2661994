/*
 * A rectangle that also carries an image, its source URL and a placement point. setImage resizes
 * the rectangle to the image's reported size. The no-arg constructor stores the static origin
 * Point itself as the position, and the loader uses that identity to tell an unplaced tile.
 */
package org.garralia;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

public class Tile extends Rectangle {
    protected URL url;
    protected Image image;
    protected Point position;
    /**
     * The instance is shared by every unplaced tile, so changing its fields would move all of
     * them.
     */
    public static final Point origin = new Point(0, 0);
    
    
    public Tile() {
        super();
        setUrl(null);
        setImage(null);
        // Stores the origin object itself, which marks this tile as not yet placed.
        setPosition(origin);
    }
    
    public Tile(int x, int y, int width, int height) {
        super(x, y, width, height);
        setUrl(null);
        setImage(null);
        // A fresh Point, so this tile never counts as unplaced, even at (0,0).
        setPosition(new Point(x, y));
    }
    
    public Tile(Rectangle r) {
        super(r);
        setUrl(null);
        setImage(null);
        setPosition(new Point(r.x, r.y));
    }
    
    public Tile(Tile t) {
        super(t);
        setUrl(t.getUrl());
        image = t.getImage();
        // The Point is shared with t, so a copy of an unplaced tile also stays unplaced.
        setPosition(t.getPosition());
    }
    
    /**
     * @return Returns the url.
     */
    public URL getUrl() {
        return url;
    }
    /**
     * @param url The url to set.
     */
    public void setUrl(URL url) {
        this.url = url;
    }
    /**
     * @return Returns the image.
     */
    public Image getImage() {
        return image;
    }
    /**
     * @param image The image to set.
     */
    public void setImage(Image image) {
        this.image = image;
        if (null == image) {
            return;
        }
        // AWT returns -1 when the size is not yet known.
        width = image.getWidth(null);
        height = image.getHeight(null);
    }
    
    /**
     * @return Returns the position.
     */
    public Point getPosition() {
        return position;
    }
    /**
     * @param position The position to set.
     */
    public void setPosition(Point position) {
        this.position = position;
    }
    
    /**
     * Returns true if this Tile has the same Image as the argument
     */
    public boolean sameImage(Tile op) {
        // Compares references, not pixel content.
        return (image == op.image);
    }
    
    /**
     * Sets the size of this Tile to be the size of its Image,
     * at its Position
     */
    public void resizeToImage() {
        // Uses the stored position rather than the current x and y, and needs a non-null image.
        setBounds(position.x, position.y, image.getWidth(null), image.getHeight(null));
    }
    
    // Decodes the XOR-obfuscated string constants
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Separators placed between the coordinates and sizes in toString.
     */
    private static String[] strings = new String[]{decode(""), decode(""), decode(""), decode("")};
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Requires a URL to be set.
        sb.append(getUrl().toString());
        sb.append(strings[1]);
        sb.append(Integer.toString(x));
        sb.append(strings[0]);
        sb.append(Integer.toString(y));
        sb.append(strings[3]);
        sb.append(Integer.toString(width));
        sb.append(strings[2]);
        sb.append(Integer.toString(height));
        sb.append("");
        return sb.toString();
    }
    
}
