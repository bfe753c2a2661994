package org.garralia;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.garvevia.CookieManager;
import org.taltarel.Node;
import org.taltarel.Tag;
import org.telrelor.CookieException;
import org.velvebex.ConnectionHelper;

/**
 * The collage of the images of web pages, with its progress bar, its image
 * loader and the threads that read the pages.
 */
public class BrowserPanel extends JPanel {
    public static int guard;
    public static int debugCounter;

    /** The LoaderThreads still wanted; reset() forgets them. */
    static final List loaderThreads = new ArrayList();

    protected JProgressBar progressBar;
    protected TilePanel tilePanel;
    protected ImageLoader loader;

    /** Opens every page and image, keeping cookies between requests. */
    protected CookieManager connections = new CookieManager();

    /** The address of the page shown, or null; its changes are fired under the frame's masked page name, "" here. */
    protected String page;

    /** The page given to the constructor, not opened yet. */
    private URL firstUrl;

    protected boolean imagesEnabled = true;
    protected boolean scriptsEnabled;
    protected boolean thirdOption;
    protected boolean fourthOption;

    /** Scale of the images in percent; 0 or less means 100. */
    protected int zoom = 100;

    public BrowserPanel() {
        super(new BorderLayout());
        tilePanel = new TilePanel();
        add(tilePanel, BorderLayout.CENTER);
        progressBar = new JProgressBar();
        add(progressBar, BorderLayout.SOUTH);
        loader = new ImageLoader(this);
    }

    public BrowserPanel(URL url) {
        this();
        firstUrl = url;
    }

    /** Opens the first page once the panel is shown, when its frame listens for the page. */
    public void addNotify() {
        super.addNotify();
        final URL url = firstUrl;
        firstUrl = null;
        if (null != url) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    openUrl(url.toExternalForm());
                }
            });
        }
    }

    public BrowserPanel(String address) throws MalformedURLException {
        this(null == address ? null : toUrl(address));
    }

    /**
     * Makes a URL of an address; an address without a protocol is taken as
     * an http address.
     */
    static URL toUrl(String address) throws MalformedURLException {
        address = address.trim();
        if (-1 == address.indexOf("://") && !address.startsWith("file:")) {
            address = "http://" + address;
        }
        return new URL(address);
    }

    public static void printUsage() {
        System.out.println("Usage: java org.garralia.BrowserFrame [address]");
        System.out.println("Shows the images of the page at the address as a collage.");
    }

    public TilePanel getTilePanel() {
        return tilePanel;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public boolean isImagesEnabled() {
        return imagesEnabled;
    }

    public void setImagesEnabled(boolean imagesEnabled) {
        this.imagesEnabled = imagesEnabled;
    }

    public boolean isScriptsEnabled() {
        return scriptsEnabled;
    }

    public void setScriptsEnabled(boolean scriptsEnabled) {
        this.scriptsEnabled = scriptsEnabled;
    }

    public boolean isThirdOption() {
        return thirdOption;
    }

    public void setThirdOption(boolean thirdOption) {
        this.thirdOption = thirdOption;
    }

    public boolean isFourthOption() {
        return fourthOption;
    }

    public void setFourthOption(boolean fourthOption) {
        this.fourthOption = fourthOption;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /**
     * Forgets the pages being read, the tiles waiting and the collage.
     */
    public void reset() {
        synchronized (loaderThreads) {
            loaderThreads.clear();
        }
        loader.clearQueue();
        tilePanel.reset();
        String old = page;
        page = null;
        firePropertyChange("", old, null);
    }

    /**
     * Shows the images of the page at the address in place of the collage.
     */
    public void openUrl(String address) {
        URL url;
        try {
            url = toUrl(address);
        } catch (MalformedURLException x) {
            System.out.println(x.getMessage());
            return;
        }
        reset();
        page = url.toExternalForm();
        firePropertyChange("", null, page);
        addUrl(url);
    }

    /**
     * Adds the images of the page, or the image, at the address to the collage.
     */
    public void addUrl(URL url) {
        LoaderThread t = new LoaderThread(this, new URL[] { url });
        synchronized (loaderThreads) {
            loaderThreads.add(t);
        }
        t.start();
    }

    /**
     * Reads the images at the addresses, or the images of the pages there, in
     * document order and without repeats. An address that fails is reported
     * and skipped.
     */
    public Tile[] loadImages(URL[] urls) {
        ArrayList tiles = new ArrayList();
        ArrayList seen = new ArrayList();
        int scale = zoom > 0 ? zoom : 100;
        for (int i = 0; i < urls.length && imagesEnabled; i++) {
            try {
                URLConnection conn = open(urls[i]);
                String type = conn.getContentType();
                if (null != type && type.startsWith("image/")) {
                    addTile(tiles, seen, conn, scale);
                    continue;
                }
                URL[] images = fetchLinks(new ConnectionHelper(conn), conn.getURL())[0];
                for (int j = 0; j < images.length && imagesEnabled; j++) {
                    try {
                        addTile(tiles, seen, open(images[j]), scale);
                    } catch (Exception x) {
                        System.out.println(images[j] + ": " + x.getMessage());
                    }
                }
            } catch (Exception x) {
                System.out.println(urls[i] + ": " + x.getMessage());
            }
        }
        return (Tile[]) tiles.toArray(new Tile[tiles.size()]);
    }

    /**
     * Opens the address; an HTTP redirection that the connection did not
     * follow, such as one to https, is followed once.
     */
    protected URLConnection open(URL url) throws CookieException, IOException {
        URLConnection conn = connections.openConnection(url);
        if (conn instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) conn).getResponseCode();
            String location = conn.getHeaderField("Location");
            if (code >= 300 && code < 400 && null != location) {
                conn = connections.openConnection(new URL(url, location));
            }
        }
        return conn;
    }

    /**
     * Reads the image of the connection, scaled to the percent, into a new
     * tile, unless its address was read before. An unreadable image is skipped.
     */
    protected void addTile(ArrayList tiles, ArrayList seen, URLConnection conn, int scale) throws IOException {
        URL url = conn.getURL();
        if (seen.contains(url.toExternalForm())) {
            return;
        }
        seen.add(url.toExternalForm());
        InputStream in = conn.getInputStream();
        BufferedImage image;
        try {
            image = ImageIO.read(in);
        } finally {
            in.close();
        }
        if (null == image) {
            return;
        }
        if (100 != scale) {
            // Each side keeps at least one pixel
            int w = Math.max(1, image.getWidth() * scale / 100);
            int h = Math.max(1, image.getHeight() * scale / 100);
            BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            image = scaled;
        }
        Tile t = new Tile();
        t.setImage(image);
        t.setUrl(url);
        tiles.add(t);
    }

    /**
     * Puts the tiles into the collage, unless reset() forgot the LoaderThread
     * that read them.
     */
    public void addImages(Tile[] tiles) {
        Thread current = Thread.currentThread();
        if (current instanceof LoaderThread) {
            synchronized (loaderThreads) {
                if (!loaderThreads.contains(current)) {
                    return;
                }
            }
        }
        for (int i = 0; i < tiles.length; i++) {
            loader.addImage(tiles[i].getImage(), tiles[i].getUrl(), !fourthOption);
        }
    }

    /**
     * Reads the page and returns { image addresses, link addresses }, each in
     * document order and without repeats. Only http, https and file addresses
     * are kept.
     */
    public URL[][] fetchLinks(ConnectionHelper source, URL base) throws IOException {
        ArrayList images = new ArrayList();
        ArrayList links = new ArrayList();
        Node node;
        while (null != (node = source.nextNode())) {
            if (!(node instanceof Tag)) {
                continue;
            }
            Tag tag = (Tag) node;
            String name = tag.getTagName();
            if ("IMG".equals(name)) {
                addLink(images, base, tag.getAttribute("SRC"));
            } else if ("A".equals(name) || "AREA".equals(name)) {
                addLink(links, base, tag.getAttribute("HREF"));
            } else if ("FRAME".equals(name) || "IFRAME".equals(name)) {
                addLink(links, base, tag.getAttribute("SRC"));
            }
        }
        return new URL[][] { (URL[]) images.toArray(new URL[images.size()]),
            (URL[]) links.toArray(new URL[links.size()]) };
    }

    /**
     * Adds the value, made absolute, to the list unless it is missing,
     * malformed, of another protocol or there already. Addresses are compared
     * by their text, which looks no host up.
     */
    private static void addLink(ArrayList list, URL base, String value) {
        if (null == value) {
            return;
        }
        URL url;
        try {
            url = new URL(base, value.trim());
        } catch (MalformedURLException x) {
            return;
        }
        String protocol = url.getProtocol();
        if (!"http".equals(protocol) && !"https".equals(protocol) && !"file".equals(protocol)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (((URL) list.get(i)).toExternalForm().equals(url.toExternalForm())) {
                return;
            }
        }
        list.add(url);
    }
}
