package org.garvevia;

import static org.junit.Assert.*;

import java.net.URL;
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
        Cookie second = cookie("ID", "2", "/");
        Cookie deeper = cookie("id", "3", "/shop");
        Cookie lang = cookie("lang", "en", "/");
        m.addEntry(first, "127.0.0.1");
        m.addEntry(second, "127.0.0.1");
        m.addEntry(lang, "127.0.0.1");
        m.addEntry(deeper, "127.0.0.1");
        assertEquals(Arrays.asList(deeper, second, lang), m.cache.get("127.0.0.1"));
    }

    @Test
    public void collectingDropsExpiredCookiesAndTakesThoseOnThePath() {
        CookieManager m = new CookieManager();
        Cookie expired = cookie("old", "1", "/");
        expired.setExpiry(new Date(System.currentTimeMillis() - 60000));
        Cookie later = cookie("new", "2", "/");
        later.setExpiry(new Date(System.currentTimeMillis() + 60000));
        Cookie elsewhere = cookie("other", "3", "/admin");
        Vector cached = new Vector(Arrays.asList(expired, later, elsewhere));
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
        assertEquals(2, m.cache.size());
    }
}
