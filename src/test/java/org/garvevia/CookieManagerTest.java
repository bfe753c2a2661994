/*
 * Tests CookieManager's cookie handling directly: how addEntry files cookies per host, how
 * collectCookies filters a cached list, how storeCookies checks domains, how applyCookies treats
 * secure cookies, how readCookies finds cookie headers in a response, and whether a configured
 * proxy carries the request. Most tests look into the manager's cache map, keyed by host or domain
 * and holding lists of Cookie.
 */
package org.garvevia;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;
import org.junit.Test;

public class CookieManagerTest {
    static Cookie cookie(String name, String value, String path) {
        Cookie c = new Cookie(name, value);
        c.setPath(path);
        return c;
    }

    @Test
    public void addEntryReplacesByNameAndPathAndPutsLongerPathsFirst() {
        CookieManager m = new CookieManager();
        Cookie first = cookie("id", "1", null);
        // Same name in other case, and "/" against a null path: the test expects this cookie to
        // take the place of first.
        Cookie second = cookie("ID", "2", "/");
        Cookie deeper = cookie("id", "3", "/shop");
        Cookie lang = cookie("lang", "en", "/");
        m.addEntry(first, "127.0.0.1");
        m.addEntry(second, "127.0.0.1");
        m.addEntry(lang, "127.0.0.1");
        m.addEntry(deeper, "127.0.0.1");
        // The /shop cookie comes first because its path is longer; second and lang keep the order
        // they were added in.
        assertEquals(Arrays.asList(deeper, second, lang), m.cache.get("127.0.0.1"));
    }

    @Test
    public void collectingDropsExpiredCookiesAndTakesThoseOnThePath() {
        CookieManager m = new CookieManager();
        Cookie expired = cookie("old", "1", "/");
        // Being a minute either side of now keeps the result clear of clock movement during the
        // test.
        expired.setExpiry(new Date(System.currentTimeMillis() - 60000));
        Cookie later = cookie("new", "2", "/");
        later.setExpiry(new Date(System.currentTimeMillis() + 60000));
        Cookie elsewhere = cookie("other", "3", "/admin");
        Vector cached = new Vector(Arrays.asList(expired, later, elsewhere));
        // The expired cookie is removed from the cached vector itself, not only from the result;
        // /admin is no prefix of /shop/cart, so that cookie stays cached but is not collected.
        assertEquals(Arrays.asList(later), m.collectCookies(cached, "/shop/cart", null));
        assertEquals(Arrays.asList(later, elsewhere), cached);
    }

    @Test
    public void storingRefusesAForeignDomain() throws Exception {
        CookieManager m = new CookieManager();
        Cookie foreign = cookie("a", "1", "/");
        foreign.setDomain("other.org");
        Cookie parent = cookie("b", "2", "/");
        parent.setDomain(".example.com");
        Cookie plain = cookie("c", "3", "/");
        m.storeCookies(new Vector(Arrays.asList(foreign, parent, plain)),
            new URL("http://www.example.com/").openConnection());
        assertNull(m.cache.get("other.org"));
        assertEquals(Arrays.asList(parent), m.cache.get(".example.com"));
        assertEquals(Arrays.asList(plain), m.cache.get("www.example.com"));
        // Two keys in all show that the refused cookie was not filed under any other name.
        assertEquals(2, m.cache.size());
    }

    @Test
    public void aSecureCookieGoesOverHttpsOnly() throws Exception {
        CookieManager m = new CookieManager();
        Cookie secure = cookie("s", "private", "/");
        secure.setSecure(true);
        m.addEntry(secure, "127.0.0.1");
        m.addEntry(cookie("p", "public", "/"), "127.0.0.1");
        // openConnection does not connect, so the request headers that applyCookies sets can be
        // read back without a server.
        URLConnection plain = new URL("http://127.0.0.1/").openConnection();
        m.applyCookies(plain);
        assertTrue(plain.getRequestProperties().toString().contains("public"));
        assertFalse(plain.getRequestProperties().toString().contains("private"));
        URLConnection tls = new URL("https://127.0.0.1/").openConnection();
        m.applyCookies(tls);
        assertTrue(tls.getRequestProperties().toString().contains("private"));
    }

    @Test
    public void everyCookieHeaderOfAResponseIsRead() throws Exception {
        java.lang.reflect.Field table = CookieManager.class.getDeclaredField("encodedStrings");
        table.setAccessible(true);
        // Entry 10 of the manager's private static string table is used as the key of two of the
        // four response fields below.
        final String key = ((String[]) table.get(null))[10];
        final String[][] fields = { { null, "HTTP/1.1 200 OK" }, { key, "a=1" }, { "Date", "today" }, { key, "b=2" } };
        // A response that never connects: fields are given by position until the table ends, and a
        // lookup by name always gives the last cookie value, b=2.
        URLConnection response = new URLConnection(new URL("http://127.0.0.1/")) {
            public void connect() {
            }

            public String getHeaderFieldKey(int n) {
                return n < fields.length ? fields[n][0] : null;
            }

            public String getHeaderField(int n) {
                return n < fields.length ? fields[n][1] : null;
            }

            public String getHeaderField(String name) {
                return fields[3][1];
            }
        };
        CookieManager m = new CookieManager();
        m.readCookies(response);
        Vector stored = (Vector) m.cache.get("127.0.0.1");
        // Two cookies, in order, are expected; reading only by name would find just b=2.
        assertEquals(2, stored.size());
        assertEquals("a", ((Cookie) stored.get(0)).getName());
        assertEquals("2", ((Cookie) stored.get(1)).getValue());
    }

    @Test
    public void aSetProxyCarriesTheRequest() throws Exception {
        // An ephemeral loopback port with a backlog of one; the thread below acts as the proxy for
        // a single connection.
        final ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final String[] requestLine = new String[1];
        Thread server = new Thread(() -> {
            try (Socket s = proxy.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
                requestLine[0] = in.readLine();
                // Skips the remaining request headers up to the blank line, then answers 200 with
                // an empty body so that getInputStream can return.
                for (String line = requestLine[0]; null != line && !line.isEmpty(); line = in.readLine()) {
                }
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
                out.flush();
            } catch (Exception e) {
                // Any failure, including accept ending when the socket is closed, is stored in
                // place of the request line and so fails the final assertion.
                requestLine[0] = e.toString();
            }
        });
        server.start();
        CookieManager m = new CookieManager();
        m.setProxyHost("127.0.0.1");
        m.setProxyPort(proxy.getLocalPort());
        try {
            // A .invalid host name never resolves, so the request can only succeed by going
            // through the proxy.
            m.openConnection(new URL("http://songs.invalid/list")).getInputStream().close();
        } finally {
            // Closing the socket frees the thread if no connection came, and join waits at most 5
            // s.
            proxy.close();
            server.join(5000);
        }
        // Through a proxy, the request line carries the whole URL rather than just the path.
        assertEquals("GET http://songs.invalid/list HTTP/1.1", requestLine[0]);
    }
}
