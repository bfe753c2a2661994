package org.garralia;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class TileSet {
    protected Vector tiles;

    public TileSet() {
        super();
        tiles = new Vector();
    }
    
    public int size() {
        return tiles.size();
    }
    
    public Enumeration elements() {
        return tiles.elements();
    }
    
    /**
     * Puts this tile into the set, ensuring no tiles overlap.
     */
    public void addTile(Tile t) {
        Enumeration si = elements();
        Vector building = new Vector();
        while (si.hasMoreElements()) {
            Tile orig = (Tile) (si.nextElement());
            if (orig.intersects(t)) {
                Rectangle intersection = orig.intersection(t);
                if (intersection.equals(orig)) {
                    // T contains orig.  Delete orig.  Note, must delete the image first.
                    orig.setImage(null);
                    continue;
                } else {
                    // Neither of the above.  Knock bits/pieces off orig until all traces of
                    // rectangle t are removed.  Put the new pieces into building
                    Enumeration npieces = this.remainderOf(t, orig, false).elements();
                    while (npieces.hasMoreElements()) {
                        Tile piece = (Tile) npieces.nextElement();
                        building.addElement(piece);
                    }
                    continue; // this tile is now invalid
                }
            }
            building.addElement(orig);
        }
        building.addElement(t);
        tiles = building;
    }
    
    /**
     * 
     * @param t The rectangle to remove.
     * @param orig The Tile to remove a piece of
     * @param redundancy true if the overlapping piece should be included as well
     * @return Vector containing the tiles to replace orig.
     */
    private Vector remainderOf(Tile t, Tile orig, boolean redundancy) {
        Vector remainder = new Vector();
        // Check for intersection
        if (!orig.intersects(t)) {
            return remainder;
        }
        // Get intersection
        Rectangle ra = orig.intersection(t);
        // Bottom
        if (ra.y+ra.height!=orig.y+orig.height) {
            Tile nw = new Tile(orig);
            nw.y = ra.y+ra.height;
            nw.height = orig.y+orig.height-nw.y;
            remainder.addElement(nw);
        }
        // Left
        if (ra.x!=orig.x) {
            Tile nw = new Tile(orig);
            nw.y = ra.y;
            nw.width = ra.x-orig.x;
            nw.height = ra.height;
            remainder.addElement(nw);
        }
        // Middle
        if (redundancy) {
            Tile nw = new Tile(orig);
            nw.x = ra.x;
            nw.y = ra.y;
            nw.width = ra.width;
            nw.height = ra.height;
            remainder.addElement(nw);
        }
        // Right
        if (ra.x+ra.width!=orig.x+orig.width) {
            Tile nw = new Tile(orig);
            nw.x = ra.x+ra.width;
            nw.y = ra.y;
            nw.width = orig.x+orig.width-nw.x;
            nw.height = ra.height;
            remainder.addElement(nw);
        }
        // Top
        if (ra.y!=orig.y) {
            Tile nw = new Tile(orig);
            nw.height = ra.y-orig.y;
            remainder.addElement(nw);
        }
        return remainder;
    }    

    public Tile tileAt(int x, int y) {
        Tile result = null;
        for (int i = 0; null == result && i < tiles.size(); i++) {
            Tile t = (Tile) (tiles.elementAt(i));
            if (t.contains(x, y)) {
                result = t;
            }
        }
        return result;
    }
    
    /**
     * Removes the Tiles with the same Image as this and calls addTile.
     */
    public void replaceSameImage(Tile t) {
        for (int i = 0; i < tiles.size();) {
            Tile cur = (Tile) (tiles.elementAt(i));
            if (t.sameImage(cur)) {
                tiles.removeElementAt(i);
                continue;
            }
            i++;
        }
        addTile(t);
    }
}
