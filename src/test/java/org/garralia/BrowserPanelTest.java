/*
 * Drives BrowserFrame and BrowserPanel against a local HttpServer that serves one HTML page and
 * two PNG images. It checks the history menu, the window title, the tiling of a page's images, the
 * exit status and the link extraction from a page on disk. The server, its base address and the
 * list of requested paths are static and shared by the tests; serve starts the server before them
 * and stop shuts it down after. Swing components are touched through SwingUtilities.invokeAndWait,
 * and results that appear later are polled for within a time limit.
 */
package org.garralia;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.velvebex.ConnectionHelper;

public class BrowserPanelTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /** Two images, one named twice; the ones in the script and the comment are not the page's. */
    static final String PAGE = "<html><head><script>document.write(\"<img src='script.png'>\");</script>\n"
        + "<!-- <img src=\"comment.png\"> --></head>\r\n<body><IMG SRC=\"a.png\"> <a href='next.html'>next</a>\n"
        + "<img alt=\"b\" src='b.png'/> <img src = a.png > <a href=\"mailto:x@127.0.0.1\">mail</a>"
        + " <iframe src=\"frame.html\"></iframe></body></html>";

    static HttpServer server;
    static String base;
    /**
     * The server's handler threads fill this list while the test thread reads it, hence the
     * synchronized list; it holds every path asked for, including ones answered with 404.
     */
    static final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    @BeforeClass
    public static void serve() throws IOException {
        // BrowserFrame's settings go to a folder of the test, if Preferences is not loaded yet
        System.setProperty("java.util.prefs.userRoot", folder.newFolder().getPath());
        // Two blank images of different sizes, made once and served for /a.png and /b.png.
        final byte[] a = png(30, 20), b = png(20, 30);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            // Any path other than the page and the two images gets no body.
            byte[] body = "/page.html".equals(path) ? PAGE.getBytes("UTF-8")
                : "/a.png".equals(path) ? a : "/b.png".equals(path) ? b : null;
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/html");
            // For a 404 the length -1 tells the server there is no body, so nothing is written
            // before close.
            exchange.sendResponseHeaders(null == body ? 404 : 200, null == body ? -1 : body.length);
            if (null != body) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /**
     * Encodes a new RGB image, all pixels zero and so black, of the given size as PNG bytes.
     */
    static byte[] png(int w, int h) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * The tests compare these strings rather than the URLs, because URL.equals may resolve host
     * names.
     */
    static List<String> forms(URL[] urls) {
        List<String> result = new ArrayList<String>();
        for (URL url : urls) {
            result.add(url.toExternalForm());
        }
        return result;
    }

    @Test
    public void historyItemTilesThePageImages() throws Exception {
        final BrowserFrame frame = new BrowserFrame(new BrowserPanel());
        try {
            frame.setSize(400, 300);
            frame.setVisible(true);
            final String address = base + "page.html";
            // A one-element array lets the lambda hand the found menu item back to the test
            // thread.
            final JMenuItem[] item = new JMenuItem[1];
            SwingUtilities.invokeAndWait(() -> {
                frame.addToHistory(address);
                frame.rebuildHistoryMenu();
                // Searches the File menu for the entry whose action command is the address just
                // added; getItem gives null for separators, which are skipped.
                for (int i = 0; i < frame.fileMenu.getItemCount(); i++) {
                    JMenuItem each = frame.fileMenu.getItem(i);
                    if (null != each && address.equals(each.getActionCommand())) {
                        item[0] = each;
                    }
                }
            });
            assertNotNull("history item", item[0]);
            SwingUtilities.invokeAndWait(() -> item[0].doClick());
            // The check runs right after the click returns, so the title has to be set by the time
            // the click's handling ends.
            assertEquals("the title follows the page", address, frame.getTitle());

            Set<String> tiled = new TreeSet<String>();
            // Polls every 200 ms for up to 20 s until two distinct image URLs are tiled; the set
            // drops repeats, so a.png named twice counts once.
            for (long end = System.currentTimeMillis() + 20000; tiled.size() < 2 && System.currentTimeMillis() < end;) {
                Thread.sleep(200);
                // Reading the tiles under the panel's lock keeps the enumeration from running
                // while other code holding the same lock changes them.
                synchronized (frame.getBrowserPanel().getTilePanel().lock) {
                    Enumeration e = frame.getBrowserPanel().getTilePanel().tiles.elements();
                    while (e.hasMoreElements()) {
                        tiled.add(((Tile) e.nextElement()).getUrl().toExternalForm());
                    }
                }
            }
            // Exactly the two images in the body are tiled, and the ones that appear only inside
            // the script and the comment are never fetched.
            assertEquals(new TreeSet<String>(java.util.Arrays.asList(base + "a.png", base + "b.png")), tiled);
            assertFalse(requested.contains("/script.png"));
            assertFalse(requested.contains("/comment.png"));
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void theTitleIsThePageGivenAtStart() throws Exception {
        String address = base + "page.html";
        BrowserFrame frame = new BrowserFrame(address);
        try {
            frame.setVisible(true);
            // The title may only arrive after setVisible returns, so it is polled every 50 ms for
            // up to 10 s before the final check.
            for (long end = System.currentTimeMillis() + 10000; !address.equals(frame.getTitle()) && System.currentTimeMillis() < end;) {
                Thread.sleep(50);
            }
            assertEquals(address, frame.getTitle());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void theHistoryKeepsTheFiveNewestAddresses() throws Exception {
        final BrowserFrame frame = new BrowserFrame(new BrowserPanel());
        try {
            final List<String> kept = new ArrayList<String>();
            SwingUtilities.invokeAndWait(() -> {
                // Seven addresses, p1 to p7, go in; only the five newest stay, and the menu lists
                // them newest first.
                for (int i = 1; i <= 7; i++) {
                    frame.addToHistory(base + "p" + i + ".html");
                }
                frame.rebuildHistoryMenu();
                for (int i = 0; i < frame.fileMenu.getItemCount(); i++) {
                    JMenuItem each = frame.fileMenu.getItem(i);
                    // Entries for the added addresses are picked out by their prefix; the rest of
                    // the menu is skipped.
                    if (null != each && each.getActionCommand().startsWith(base + "p")) {
                        kept.add(each.getActionCommand().substring(base.length()));
                    }
                }
            });
            assertEquals(java.util.Arrays.asList("p7.html", "p6.html", "p5.html", "p4.html", "p3.html"), kept);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void exitEndsTheProgram() {
        BrowserFrame frame = new BrowserFrame(new BrowserPanel());
        // The status starts at -1, so a recorded 0 shows that exit was called with status 0.
        final int[] status = { -1 };
        SecurityManager old = System.getSecurityManager();
        // This security manager allows everything but turns System.exit into a SecurityException
        // after noting the status, so the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission permission) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException();
            }
        });
        try {
            frame.exit();
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is restored even when exit does not throw.
            System.setSecurityManager(old);
            frame.dispose();
        }
        assertEquals(0, status[0]);
    }

    @Test
    public void fetchLinksReadsImagesAndLinksOfAFilePage() throws Exception {
        // The same page is saved as a file, so fetchLinks reads it through a file: connection
        // rather than over HTTP.
        File page = new File(folder.newFolder("site"), "page.html");
        OutputStream out = new FileOutputStream(page);
        out.write(PAGE.getBytes("UTF-8"));
        out.close();
        URL url = page.toURI().toURL();
        URL[][] links = new BrowserPanel().fetchLinks(new ConnectionHelper(url.openConnection()), url);
        // links[0] holds the images and links[1] the other links, each resolved against the page
        // URL: a.png appears once although it is named twice, the mailto link is left out, and the
        // iframe's source counts as a link.
        assertEquals(forms(new URL[] { new URL(url, "a.png"), new URL(url, "b.png") }), forms(links[0]));
        assertEquals(forms(new URL[] { new URL(url, "next.html"), new URL(url, "frame.html") }), forms(links[1]));
    }
}
