/*
 * Runs a background thread that places queued image tiles onto the panel's tile panel one at a
 * time, pausing between them, while keeping the panel's progress bar in step with the queue
 * length. addImage wraps an image in a Tile and either appends it to the shared queue and wakes
 * the thread, or places it at once without animation. run takes the head tile under the queue's
 * lock, then calls placeTile outside it. placeTile gives a tile that still holds the shared origin
 * Point a position derived from its URL and size, then draws it. The constructor starts the thread
 * itself, so the panel must already be usable.
 */
package org.garralia;

import Main.MainRunner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JViewport;

public class ImageLoader extends Thread {
    protected BrowserPanel panel;
    /**
     * Shared between callers and the loader thread; every read, write, wait and notify happens
     * inside synchronized (queue).
     */
    protected ArrayList queue;
    /**
     * run only takes tiles while this is true; otherwise it waits on the queue.
     */
    protected boolean running;
    protected int delay;
    protected Random random;

    protected static final int defaultDelay = 500; // ms between tiles
    
    public ImageLoader(BrowserPanel panel) {
        super();
        this.panel = panel;
        queue = new ArrayList();
        running = true;
        setDelay(ImageLoader.defaultDelay);
        random = new Random();
        setName(ImageLoader.strings[1]);
        // Started last, after every field above is assigned, because run reads them at once.
        start();
    }
    
    /**
     * Causes the loader to clear out its queue.
     */
    public void clearQueue() {
        synchronized (queue) {
            queue.clear();
            panel.progressBar.setValue(0);
            // Wakes the loader if it is waiting; it finds the queue empty, resets the bar and
            // waits again.
            queue.notify();
        }
    }    
    
    /**
     * Returns a random-looking Point within the frame at which to place this image.
     */
    protected Point randomPosition(String url, int w, int h) {
        // When the tile panel sits in a JViewport, the size of the viewport's parent is used as
        // the area instead of the tile panel's own size.
        Component dest = panel.getTilePanel().getParent();
        Dimension targetSize;
        if (dest instanceof JViewport) {
            targetSize = dest.getParent().getSize();
        } else {
            targetSize = panel.getTilePanel().getSize();
        }
        // Take into account the tile background insets
        Insets insets = panel.getTilePanel().getInsets();
        targetSize.width -= (insets.left + insets.right);
        targetSize.height -= (insets.top + insets.bottom);
        // These are the limits on the random locations
        int minx = insets.left;
        int miny = insets.top;
        int maxx = minx + targetSize.width;
        int maxy = miny + targetSize.height;
        // sx, sy = starting points.  sway = which direction to shoot off to
        random.setSeed(((long)(w+h) << 32) + url.hashCode());
        int sx = (int) (random.nextDouble() * (targetSize.width));
        int sy = (int) (random.nextDouble() * (targetSize.height));
        // nextDouble is below 1.0, so sway is 0 to 3 and picks the corner: 0 places the tile
        // down-right of (sx, sy), 1 down-left, 2 up-left, 3 up-right.
        int sway = (int) (random.nextDouble() * 4);
        Point result = new Point(0, 0);
        // Modulo 4...
        switch (sway) {
            case 0:
                // Clamps the tile inside the area; for example maxx=800, w=300, sx=600 gives 900,
                // which is at least 800, so x becomes 500.
                if (sx+w>=maxx) {
                    result.x = maxx - w;
                } else {
                    result.x = sx;
                }
                if (sy+h>=maxy) {
                    result.y = maxy - h;
                } else {
                    result.y = sy;
                }
            break;
            case 1:
                if (sx-w<minx) {
                    result.x = minx;
                } else {
                    result.x = sx-w;
                }
                if (sy+h>=maxy) {
                    result.y = maxy - h;
                } else {
                    result.y = sy;
                }
            break;
            case 2:
                if (sx-w<minx) {
                    result.x = minx;
                } else {
                    result.x = sx-w;
                }
                if (sy-h<miny) {
                    result.y = miny;
                } else {
                    result.y = sy-h;
                }
            break;
            case 3:
                if (sx+w>=maxx) {
                    result.x = maxx - w;
                } else {
                    result.x = sx;
                }
                if (sy-h<miny) {
                    result.y = miny;
                } else {
                    result.y = sy-h;
                }
            break;
            default:
                // Not reached, since sway is always 0 to 3.
                throw new IllegalStateException(String.valueOf(ImageLoader.strings[0]).concat(String.valueOf(sway)));
                
        }
        // Don't let it go offscreen
        if (result.x<0) {
            result.x = 0;
        }
        if (result.y<0) {
            result.y = 0;
        }
        if (MainRunner.debugMode) {
            BrowserPanel.debugCounter++;
        }
        return result;
    }
    
    /**
     * Puts the image in the queue of images to draw.
     */
    public void addImage(Image image, URL url) {
        addImage(image, url, true);
    }
    
    /**
     * With doAnimate false the queue and delay are skipped and the tile is drawn immediately on
     * the caller's thread.
     */
    public void addImage(Image image, URL url, boolean doAnimate) {
        Tile t = new Tile();
        t.setImage(image);
        t.setUrl(url);
        if (doAnimate) {
            synchronized (queue) {
                queue.add(t);
                int queueSize = queue.size();
                // The maximum only grows, so the bar shows what remains against the largest
                // backlog seen.
                if (panel.progressBar.getMaximum()<queueSize) {
                    panel.progressBar.setMaximum(queueSize);
                }
                panel.progressBar.setValue(queueSize);
                queue.notify();
            }
        } else {
            placeTile(t, false);
        }
    }
    
    protected void placeTile(Tile t, boolean doAnimate) {
        Point position = Tile.origin;
        // This is a reference comparison, so only a tile whose position is the exact origin object
        // gets a random position; any other Point, even (0,0), is drawn where it is.
        if (Tile.origin==t.getPosition()) { 
            position = randomPosition(t.getUrl().toExternalForm(), t.width, t.height);
        } else {
            panel.getTilePanel().drawTile(t, doAnimate);
            return;
        }
        t.x = position.x;
        t.y = position.y;
        // Storing the new Point also means a later placement of this tile no longer matches
        // origin, so it keeps its spot.
        t.setPosition(position);
        panel.getTilePanel().drawTile(t, doAnimate);
    }
    
    /**
     * When running, the ImageLoader will call drawTile on each image in queue with
     * delays specified by this object.
     */
    public void run() {
        while (true) {
            try {
                Tile t = null;                
                synchronized (queue) {
                    // When not running or empty it waits; t stays null after waking, so the loop
                    // goes round and checks again.
                    if (running && !queue.isEmpty()) {
                        t = (Tile) (queue.remove(0));
                    } else {
                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after either branch, so the bar reflects the queue after each removal
                    // or wake-up.
                    int queueSize = queue.size();
                    if (panel.progressBar.getMaximum()<queueSize) {
                        panel.progressBar.setMaximum(queueSize);
                    }
                    panel.progressBar.setValue(queueSize);
                }
                // Drawing and sleeping happen outside the lock, so addImage and clearQueue are not
                // blocked meanwhile.
                if (null != t) {
                    placeTile(t, true);
                    // Sleep for the delay between tiles
                    if (0 != getDelay()) {
                        try {
                            sleep(getDelay());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                // Any error, including one thrown while drawing, is printed and the loop
                // continues, so the thread keeps serving the queue.
                e.printStackTrace();
            }
        }
    }
    /**
     * @return Returns the delay between tiles.
     */
    public int getDelay() {
        return delay;
    }
    /**
     * @param delay The delay to set.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }
    
    // Decodes the XOR-obfuscated string constants
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends on the position modulo 5, so it repeats every five characters; XOR
            // with the same key twice gives back the original character.
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Index 1 names the thread and index 0 prefixes the message for an unexpected direction.
     */
    private static String[] strings = new String[]{decode(""), decode("")};
}
