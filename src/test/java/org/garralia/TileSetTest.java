/*
 * Adds 60 random tiles to a TileSet and, after each one, checks three things: the newest tile is
 * still present, no two held tiles intersect, and their total area equals the number of cells
 * covered by everything added so far. Together these mean the tiles cover that union exactly once.
 */
package org.garralia;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import org.junit.Test;

public class TileSetTest {
    @Test
    public void tilesNeverOverlapAndCoverAllThatWasAdded() {
        Random random = new Random(7);
        TileSet set = new TileSet();
        boolean[][] covered = new boolean[100][100];
        for (int n = 0; n < 60; n++) {
            // Corners lie in 0 to 69 and sides in 1 to 30, so every tile ends by 99 and fits the
            // 100 by 100 grid.
            Tile t = new Tile(random.nextInt(70), random.nextInt(70), 1 + random.nextInt(30), 1 + random.nextInt(30));
            t.setImage(new BufferedImage(t.width, t.height, BufferedImage.TYPE_INT_RGB));
            set.addTile(t);
            for (int x = t.x; x < t.x + t.width; x++) {
                for (int y = t.y; y < t.y + t.height; y++) {
                    covered[x][y] = true;
                }
            }
            List<Tile> tiles = Collections.list(set.elements());
            // The newest tile must still be found in the set, so where tiles overlap, the older
            // tiles are the ones that give way.
            assertTrue("newest tile kept whole", tiles.contains(t));
            int area = 0;
            for (int i = 0; i < tiles.size(); i++) {
                area += tiles.get(i).width * tiles.get(i).height;
                for (int j = i + 1; j < tiles.size(); j++) {
                    assertFalse("overlap after tile " + n, tiles.get(i).intersects(tiles.get(j)));
                }
            }
            int union = 0;
            for (boolean[] column : covered) {
                for (boolean cell : column) {
                    union += cell ? 1 : 0;
                }
            }
            assertEquals("area covered", union, area);
        }
    }
}
