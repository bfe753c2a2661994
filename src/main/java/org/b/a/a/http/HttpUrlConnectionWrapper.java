/*
 * Presents an HttpConnection that already holds a response as a java.net.HttpURLConnection, so
 * code written against the JDK connection API can read its status, headers and body. The status
 * code, message, request method and body stream are forwarded to the delegate, header lookups are
 * answered from the delegate's HeaderEntry array, and getURL returns the URL given at
 * construction. Every overridden method first writes a debug entry taken from the encodedStrings
 * table, which is built once when the class initializes. No request is sent from here: connect and
 * the request-side setters throw, so callers see whatever the delegate already exposes.
 */
package org.b.a.a.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;

import org.shared.library.net.HeaderEntry;
import org.shared.library.net.HttpConnection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link HttpURLConnection} view of an {@link HttpConnection}. Only the response side is backed by the delegate; the
 * other operations log the call and throw.
 */
public class HttpUrlConnectionWrapper extends HttpURLConnection {

    /**
     * Source of every response value; the shown code never reassigns it after construction.
     */
    private HttpConnection delegate;
    /**
     * Shadows the inherited URLConnection url field; both hold the constructor argument, and
     * getURL reads this one.
     */
    private URL url;
    private static final Logger log;

    /**
     * Neither argument is checked, so a null delegate surfaces as a NullPointerException on the
     * first delegated call rather than here.
     */
    public HttpUrlConnectionWrapper(HttpConnection delegate, URL url) {
        super(url);
        this.delegate = delegate;
        this.url = url;

    }

    /**
     * Always throws once the superclass constructor has run, so no instance can exist without a
     * delegate.
     */
    protected HttpUrlConnectionWrapper(URL u) {
        super(u);
        throw new RuntimeException(encodedStrings[14]);
    }

    /**
     * Throws instead of connecting, so callers must skip connect() and go straight to the response
     * getters; a RuntimeException also passes through handlers written only for IOException.
     */
    @Override
    public void connect() throws IOException {
        log.debug(encodedStrings[28]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        log.debug(encodedStrings[12]);
        return delegate.getInputStream();
    }

    @Override
    public boolean usingProxy() {
        log.debug(encodedStrings[26]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        log.debug(encodedStrings[19]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public String getRequestProperty(String field) {
        log.debug(encodedStrings[29]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public String getResponseMessage() throws IOException {
        log.debug(encodedStrings[13]);
        return delegate.getResponseMessage();
    }

    /**
     * Nothing is cached here, so each call asks the delegate again.
     */
    @Override
    public int getResponseCode() throws IOException {
        log.debug(encodedStrings[8]);
        return delegate.getResponseCode();
    }

    /**
     * Throws, so a finally block that calls disconnect() replaces any earlier result or exception
     * with this one.
     */
    @Override
    public void disconnect() {
        log.debug(encodedStrings[21]);
        throw new RuntimeException(encodedStrings[4]);
    }

    /**
     * Callers that read an error body after a 4xx or 5xx status get a RuntimeException here, where
     * the JDK connection would return a stream or null.
     */
    @Override
    public InputStream getErrorStream() {
        log.debug(encodedStrings[17]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public String getRequestMethod() {
        log.debug(encodedStrings[35]);
        return delegate.getRequestMethod();
    }

    @Override
    public void setInstanceFollowRedirects(boolean auto) {
        log.debug(encodedStrings[23]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        log.debug(encodedStrings[15]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        log.debug(encodedStrings[27]);
        throw new RuntimeException(encodedStrings[1]);
    }

    /**
     * Looks up a header by name, case-insensitively; the last matching header wins.
     */
    @Override
    public String getHeaderField(String key) {
        // The flag is read once per call; when it is zero the loop below compares every name from
        // last to first.
        int count = DebugSettings.flag;
        log.debug(encodedStrings[34]);
        HeaderEntry[] all = delegate.getHeaders();
        // Walking backwards makes the first match found the last one in the array; an empty array,
        // or a null key (equalsIgnoreCase(null) is false), ends with null.
        for (int i = all.length - 1; i >= 0; --i) {
            String k = all[i].getName();
            if (count != 0)
                return k;
            if (k.equalsIgnoreCase(key)) {
                return all[i].getValue();
            }
            if (count != 0)
                return null;
        }
        return null;
    }

    /**
     * Position 0 is the status line, so header keys start at position 1.
     */
    @Override
    public String getHeaderFieldKey(int position) {
        log.debug(encodedStrings[7]);
        if (position == 0)
            return null;
        HeaderEntry[] all = delegate.getHeaders();
        int count = DebugSettings.flag;
        if (count == 0 && position < 0) {
            return null;
        }
        // Position p maps to all[p - 1]: with headers [A, B], position 2 gives B, while position 3
        // fails this bound and returns null.
        if (position <= all.length) {
            return all[position - 1].getName();
        } else
            return null;
    }

    /**
     * Position 0 returns the status line; positions from 1 return the header values.
     */
    @Override
    public String getHeaderField(int position) {
        log.debug(encodedStrings[2]);
        // The status line comes from the delegate rather than the header array, which is why array
        // indexes run one behind positions.
        if (position == 0)
            return delegate.getStatusLine().toString();
        HeaderEntry[] all = delegate.getHeaders();
        int count = DebugSettings.flag;
        if (count == 0 && position < 0)
            return null;
        if (position <= all.length) {
            return all[position - 1].getValue();
        } else
            return null;

    }

    @Override
    public long getIfModifiedSince() {
        log.debug(encodedStrings[31]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public Permission getPermission() throws IOException {
        log.debug(encodedStrings[9]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public boolean getDoInput() {
        log.debug(encodedStrings[25]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public Object getContent() throws IOException {
        log.debug(encodedStrings[32]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public Object getContent(@SuppressWarnings("rawtypes") Class[] types) throws IOException {
        log.debug(encodedStrings[33]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public URL getURL() {
        // Returns the stored URL without touching the delegate, so it works even though connect()
        // throws.
        log.debug(encodedStrings[24]);
        return url;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        log.debug(encodedStrings[30]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public void setDoInput(boolean newValue) {
        log.debug(encodedStrings[10]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public boolean getDoOutput() {
        log.debug(encodedStrings[5]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public void setDoOutput(boolean newValue) {
        log.debug(encodedStrings[0]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public boolean getAllowUserInteraction() {
        log.debug(encodedStrings[11]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public void setAllowUserInteraction(boolean newValue) {
        log.debug(encodedStrings[22]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public boolean getUseCaches() {
        log.debug(encodedStrings[20]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public void setUseCaches(boolean newValue) {
        log.debug(encodedStrings[6]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public void setIfModifiedSince(long newValue) {
        log.debug(encodedStrings[16]);
        throw new RuntimeException(encodedStrings[1]);
    }

    @Override
    public boolean getDefaultUseCaches() {
        log.debug(encodedStrings[3]);
        throw new RuntimeException(encodedStrings[4]);
    }

    @Override
    public void setDefaultUseCaches(boolean newValue) {
        log.debug(encodedStrings[18]);
        throw new RuntimeException(encodedStrings[1]);
    }

    /**
     * Built once at class initialization, in textual order before the static block assigns log;
     * each of the 36 entries passes its input through xorChars and then decodeString, and the
     * methods above index it with fixed positions 0 to 35.
     */
    private static String[] encodedStrings = { decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), };

    static Class classRef;

    /**
     * Resolves a class with Class.forName and rethrows a missing class as NoClassDefFoundError,
     * keeping the original exception as its cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Applies the repeating five-value XOR key to every character; the array is modified in place.
     */
    private static String decodeString(char[] chars) {

        // The key depends on the index modulo 5: index 7 gives 7 % 5 = 2 and is XORed with 38,
        // index 10 gives 0 and uses 58. Since XOR is its own inverse, running the same pass twice
        // restores the input.
        int len = chars.length;
        int i = 0;
        while (i < len) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 58;
                    break;
                case 1:
                    chars[i] ^= 83;
                    break;
                case 2:
                    chars[i] ^= 38;
                    break;
                case 3:
                    chars[i] ^= 56;
                    break;
                default:
                    chars[i] ^= 98;
                    break;
            }
            i++;
        }

        // intern returns the pooled canonical String, so equal results share one instance.
        return new String(chars).intern();
    }

    /**
     * Single-character inputs get an extra XOR on their only character; other inputs are returned unchanged.
     */
    private static char[] xorChars(String input) {
        // c and c1 are the same array, so the XOR below changes the array that is returned.
        char[] c1 = input.toCharArray();
        char[] c = c1;
        int length;
        do {
            length = c.length;
            // Any length other than 1, including 0, returns at once; for length 1 the loop
            // condition is false, so the body runs once and falls through. A single character with
            // code 100 leaves as 100 ^ 98 = 6.
            if (length != 1) {
                return c1;
            }
        } while (length == 0);
        c[0] ^= 98;
        return c1;
    }

    static {
        // Runs after the encodedStrings initializer because static initializers execute in textual
        // order; no instance can log before this, since construction requires the class to be
        // initialized.
        log = LoggerFactory.getLogger(HttpUrlConnectionWrapper.class);
    }
}
