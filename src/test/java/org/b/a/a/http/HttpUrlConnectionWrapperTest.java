/*
 * Checks how HttpUrlConnectionWrapper answers the HttpURLConnection header lookups from an
 * HttpConnection delegate whose response is fixed: three headers, two with the same name in
 * different case, and a status line. The URL is never contacted; only the header methods are
 * called.
 */
package org.b.a.a.http;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.URL;
import org.junit.Test;
import org.shared.library.net.HeaderEntry;
import org.shared.library.net.HttpConnection;

public class HttpUrlConnectionWrapperTest {
    @Test
    public void headerLookupsReadTheDelegateHeaders() throws Exception {
        // Only getHeaders and getStatusLine feed the lookups below; the input stream is null
        // because nothing here reads a body.
        HttpConnection delegate = new HttpConnection() {
            public InputStream getInputStream() {
                return null;
            }

            public int getResponseCode() {
                return 200;
            }

            public String getResponseMessage() {
                return "OK";
            }

            public String getRequestMethod() {
                return "GET";
            }

            public HeaderEntry[] getHeaders() {
                return new HeaderEntry[] { new HeaderEntry("Content-Type", "text/html"),
                    new HeaderEntry("Set-Cookie", "a=1"), new HeaderEntry("set-cookie", "b=2") };
            }

            public Object getStatusLine() {
                return "HTTP/1.1 200 OK";
            }
        };
        HttpUrlConnectionWrapper w = new HttpUrlConnectionWrapper(delegate, new URL("http://127.0.0.1/"));
        // by name: case-insensitive, the last one wins
        assertEquals("b=2", w.getHeaderField("SET-COOKIE"));
        assertEquals("text/html", w.getHeaderField("content-type"));
        assertNull(w.getHeaderField("Location"));
        // by position: 0 is the status line, the headers follow from 1
        assertEquals("HTTP/1.1 200 OK", w.getHeaderField(0));
        // The status line has no key, so position 0 gives a null key while its field is the status
        // text.
        assertNull(w.getHeaderFieldKey(0));
        assertEquals("Content-Type", w.getHeaderFieldKey(1));
        assertEquals("a=1", w.getHeaderField(2));
        assertEquals("set-cookie", w.getHeaderFieldKey(3));
        // The three headers fill positions 1 to 3, so 4 is past the end and -1 before the start,
        // and both give null.
        assertNull(w.getHeaderFieldKey(4));
        assertNull(w.getHeaderField(4));
        assertNull(w.getHeaderField(-1));
    }
}
