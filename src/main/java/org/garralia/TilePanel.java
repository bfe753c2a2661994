package org.garralia;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The collage: paints the tiles of its TileSet, which never overlap.
 */
public class TilePanel extends JPanel {
    protected TileSet tiles;
    protected final Object lock;

    public TilePanel() {
        super();
        tiles = new TileSet();
        lock = new Object();
        setBackground(Color.white);
    }

    /**
     * Puts the tile into the collage. When animating, its rectangle is painted
     * at once, so the collage builds up at the loader's pace.
     */
    public void drawTile(final Tile t, boolean animate) {
        synchronized (lock) {
            tiles.addTile(t);
        }
        if (!animate) {
            repaint(t.x, t.y, t.width, t.height);
            return;
        }
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    paintImmediately(t.x, t.y, t.width, t.height);
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the collage.
     */
    public void reset() {
        synchronized (lock) {
            tiles = new TileSet();
        }
        repaint();
    }

    /**
     * Paints each tile's part of its image: a piece cut off an older tile keeps
     * that image's position.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        synchronized (lock) {
            Enumeration e = tiles.elements();
            while (e.hasMoreElements()) {
                Tile t = (Tile) e.nextElement();
                Point position = t.getPosition();
                Graphics piece = g.create();
                piece.clipRect(t.x, t.y, t.width, t.height);
                piece.drawImage(t.getImage(), position.x, position.y, this);
                piece.dispose();
            }
        }
    }
}
