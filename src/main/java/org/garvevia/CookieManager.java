package org.garvevia;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import org.telrelor.CookieException;

/**
 * <p>
 * Manages a set of <code>{@link org.garvevia.Cookie}</code> instances for use
 * with <code>{@link java.net.URLConnection}</code> instances. </p>
 *
 */
public class CookieManager {

    /**
     * Encoded string constants, decoded when the class is loaded.
     */
    private static String[] encodedStrings = {decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare(""))};

    /**
     * The default request properties. Instances created with the
     * no-argument constructor apply these as request headers.
     */
    protected static Hashtable defaultCache = new java.util.Hashtable();

    static {
        defaultCache.put(decode(prepare("")),
                decode(prepare("")));
        defaultCache.put(decode(prepare("")), decode(prepare("")));
    }

    private static final String[] errorMessages = {decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    private static final char[] base64Alphabet =
            decode(prepare("")).toCharArray();

    /**
     * Request properties that are applied to the underlying
     * <code>{@link java.net.URLConnection}</code> when
     * {@link CookieManager#openConnection(java.net.URL)} is invoked.
     */
    protected Hashtable requestProperties;

    /**
     * The proxy host to use, if any.
     */
    protected String proxyHost;

    /**
     * The proxy port to use, if it is set and if the proxy host is not
     * <code>null</code>.
     */
    protected int proxyPort;

    /**
     * The proxy user, if any.
     */
    protected String proxyUser;
    /**
     * The proxy password, if any.
     */
    protected String proxyPassword;
    /**
     * The proxy authorization realm, if any.
     */
    protected String proxyRealm;
    /**
     * The proxy authorization scheme, if any.
     */
    protected String proxyScheme;

    /**
     * The cache in use by this instance. Values are enabled only when this
     * property is initialized to hold a <code>{@link java.util.Hashtable}</code>
     * instance; the cache may be disabled by
     * {@link CookieManager#setEnabled(boolean)} with
     * a value of <code>false</code> or by assigning this property to point to a
     * <code>null</code> value.
     */
    protected Hashtable cache;

    /**
     * The connection listener. If set, HTTP connections are passed to
     * {@link ConnectionListener#setListener(java.net.HttpURLConnection)}
     * before connecting and to
     * {@link ConnectionListener#afterConnect(java.net.HttpURLConnection)}
     * after connecting.
     */
    protected ConnectionListener listener;

    /**
     * The date format used to parse cookie expiry dates.
     */
    protected static SimpleDateFormat dateFormat =
            new SimpleDateFormat(encodedStrings[23]);

    public static boolean debug = false;

    /**
     * Calls {@link CookieManager#CookieManager(java.util.Hashtable)}
     * using the value of {@link CookieManager#getDefaultCache()} to populate
     * the new object's <code>requestProperties</code> property.
     */
    public CookieManager() {
        this(getDefaultCache());
    }

    /**
     * Creates a new instance with the given request properties. Caching and
     * all proxy settings start out disabled.
     *
     * @param requestProperties  The request properties applied to each
     *                           opened connection.
     */
    public CookieManager(Hashtable requestProperties) {
        this.requestProperties = requestProperties;

        proxyHost = null;
        proxyPort = 0;
        proxyUser = null;
        proxyPassword = null;
        proxyRealm = null;
        proxyScheme = null;

        cache = null;
        listener = null;
    }

    /**
     * Retrieves the default request properties.
     *
     * @return The default request properties.
     */
    public static Hashtable getDefaultCache() {
        return defaultCache;
    }

    /**
     * Updates the default request properties.
     *
     * @param defaultCache  The new default request properties.
     */
    public static void setDefaultCache(Hashtable defaultCache) {
        CookieManager.defaultCache = defaultCache;
    }

    /**
     * Retrieves the request properties associated with this object.
     *
     * @return The request properties.
     *
     * @see #setRequestProperties(java.util.Hashtable)
     */
    public Hashtable getRequestProperties() {
        return requestProperties;
    }

    /**
     * Updates the request properties associated with this object.
     *
     * @param requestProperties  The new request properties.
     *
     * @see #getRequestProperties()
     */
    public void setRequestProperties(Hashtable requestProperties) {
        this.requestProperties = requestProperties;
    }

    /**
     * Retrieves the proxy host.
     *
     * @return The proxy host.
     *
     * @see #setProxyHost(java.lang.String)
     */
    public String getProxyHost() {
        return proxyHost;
    }

    /**
     * Updates the proxy host.
     *
     * @param proxyHost  The new proxy host.
     *
     * @see #getProxyHost()
     */
    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    /**
     * Retrieves the proxy port.
     *
     * @return The proxy port.
     *
     * @see #setProxyPort(int)
     */
    public int getProxyPort() {
        return proxyPort;
    }

    /**
     * Updates the proxy port.
     *
     * @param proxyPort  The new proxy port.
     *
     * @see #getProxyPort()
     */
    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    /**
     * Retrieves the proxy user.
     *
     * @return The proxy user.
     *
     * @see #setProxyUser(String)
     */
    public String getProxyUser() {
        return proxyUser;
    }

    /**
     * Updates the proxy user.
     *
     * @param proxyUser  The new proxy user.
     *
     * @see #getProxyUser()
     */
    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    /**
     * Retrieves the proxy password.
     *
     * @return The proxy password.
     *
     * @see #setProxyPassword(String)
     */
    public String getProxyPassword() {
        return proxyPassword;
    }

    /**
     * Updates the proxy password.
     *
     * @param proxyPassword  The new proxy password.
     *
     * @see #getProxyPassword()
     */
    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    /**
     * Retrieves the proxy authorization realm.
     *
     * @return The proxy authorization realm.
     *
     * @see #setProxyRealm(String)
     */
    public String getProxyRealm() {
        return proxyRealm;
    }

    /**
     * Updates the proxy authorization realm.
     *
     * @param proxyRealm  The new proxy authorization realm.
     *
     * @see #getProxyRealm()
     */
    public void setProxyRealm(String proxyRealm) {
        this.proxyRealm = proxyRealm;
    }

    /**
     * Retrieves the proxy authorization scheme.
     *
     * @return The proxy authorization scheme.
     *
     * @see #setProxyScheme(String)
     */
    public String getProxyScheme() {
        return proxyScheme;
    }

    /**
     * Updates the proxy authorization scheme.
     *
     * @param proxyScheme  The new proxy authorization scheme.
     *
     * @see #getProxyScheme()
     */
    public void setProxyScheme(String proxyScheme) {
        this.proxyScheme = proxyScheme;
    }

    /**
     * Determines whether the cookie cache (property <code>cache</code>) is
     * currently enabled. Caching is enabled only if the <code>cache</code>
     * property is non-<code>null</code>.
     *
     * @return <code>true</code> if the cache is enabled;<br />
     *         <code>false</code> if the cache is disabled.
     *
     * @see #setEnabled(boolean)
     */
    public boolean isEnabled() {
        return null != cache;
    }

    /**
     * Updates the enabled status of cookie caching. If <code>true</code> is
     * passed one or more times, the first invocation will cause the
     * <code>cache</code> property to be initialized and stored as a new
     * {@link java.util.Hashtable} instance; additional invocations will have
     * no effect. If <code>false</code> is passed, the <code>cache</code>
     * property will be reset to hold a <code>null</code> value and the
     * existing stored data will be discarded.
     *
     * @param enabled  The new desired enabled status.
     *
     * @see #isEnabled()
     */
    public void setEnabled(boolean enabled) {
        /*
         *  If the caller wants the cache enabled, make sure that the
         * internal data storage exists and has thus been 'enabled'.
         *
         * If the caller wants the cache disabled, delete the internal
         * data storage immediately.
         */
        if (enabled) {
            cache = null == cache ? new java.util.Hashtable() : cache;
        } else {
            cache = null;
        }
    }

    /**
     * Adds a cookie entry to the cache.<br />
     *
     * @param addCookie    The cookie to store in the cache.
     * @param addId        The key to store for this entry, used when the
     *                     cookie has no domain.
     */
    public void addEntry(Cookie addCookie, String addId) {
        String domain = null == addCookie.getDomain() ?
                 addId :
                 addCookie.getDomain();
        String path = addCookie.getPath();

        /*
         *  Retrieve the vector associated with the domain that is used
         * for storage. If the vector doesn't already exist, create one
         * and store it in the cache.
         */

        if (null == cache) {
            this.cache = new java.util.Hashtable();
        }

        java.util.Vector vector = (Vector) cache.get(domain);

        if (null != vector) {
            boolean replaced = false;

            /*
             *  A stored cookie with the same name and path is replaced. If
             * the new path extends the stored cookie's path, the new cookie
             * is inserted ahead of it. Otherwise the search goes on.
             */
            for (int i = 0; i < vector.size(); i++) {

                Cookie thisCookie = (Cookie) vector.elementAt(i);

                if (thisCookie.getName().equalsIgnoreCase(addCookie.getName())) {

                    boolean orderedProperly = thisCookie.getPath().equals(path);

                    if (!orderedProperly) {
                        orderedProperly = path.startsWith(thisCookie.getPath());

                        if (orderedProperly) {
                            vector.insertElementAt(addCookie, i);
                            orderedProperly = true;
                        }
                    } else {
                        vector.setElementAt(addCookie, i);
                        orderedProperly = true;
                    }

                    replaced = orderedProperly;

                    if (replaced) {
                        break;
                    }
                }
            }

            /*
             *  If the cookie was neither replaced nor inserted, append it.
             */
            if (!replaced) {
                vector.addElement(addCookie);
            }
        } else {
            vector = new Vector();
            vector.addElement(addCookie);
        }

        cache.put(domain, vector);
    }

    /**
     * Retrieves the listener attached to the underlying connection.
     *
     * @return The active listener.
     *
     * @see #setListener(ConnectionListener)
     */
    public ConnectionListener getListener() {
        return listener;
    }

    /**
     * Updates the listener attached to the underlying connection.
     *
     * @param listener  The new listener.
     *
     * @see #getListener()
     */
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }


    /**
     * Opens a connection to the indicated URL. The URL is opened through a
     * call to <code>{@link java.net.URL#openConnection()}</code>. For HTTP
     * connections, <code>{@link #requestProperties}</code> and the cached
     * cookies are applied as request headers, and cookies returned by the
     * server are read after connecting.
     *
     * @param target  The target URL.
     *
     * @return The newly-constructed and opened connection.
     *
     * @exception CookieException  Thrown if opening or connecting fails.
     */
    public URLConnection openConnection(URL target) throws CookieException {
        String savedFirst = null;
        String savedSecond = null;
        String savedThird = null;
        String savedFourth = null;
        String savedFifth = null;

        try {
            URLConnection result = null;

            try {
                /*
                 *  A configured proxy carries this connection alone; the
                 * system properties are saved so they are restored as they
                 * were.
                 */
                if (null != getProxyHost() && 0 != getProxyPort()) {
                    Properties temp = System.getProperties();

                    savedFirst = temp.getProperty(encodedStrings[4]);
                    savedSecond = temp.getProperty(encodedStrings[3]);
                    savedThird = temp.getProperty(encodedStrings[6]);
                    savedFourth = temp.getProperty(encodedStrings[7]);
                    savedFifth = temp.getProperty(encodedStrings[5]);
                    result = target.openConnection(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(getProxyHost(), getProxyPort())));
                } else {
                    result = target.openConnection();
                }

                HttpURLConnection resultHttp =
                         result instanceof HttpURLConnection ?
                                  (HttpURLConnection) result :
                                  null;

                /*
                 *  Only HTTP connections get the request properties,
                 * cookies and the listener callback.
                 */
                if (null != resultHttp) {
                    if (null != getRequestProperties()) {
                        Hashtable current = getRequestProperties();

                        for (Enumeration loop = current.keys(); loop.hasMoreElements(); ) {
                            String thisOne = (String) loop.nextElement();

                            if (0 != thisOne.length()) result.setRequestProperty(thisOne,
                                    (String) current.get(thisOne));
                        }
                    }

                    applyCookies(result);

                    if (null != getListener()) {
                        getListener().setListener(resultHttp);
                    }
                }

                try {
                    result.connect();

                    if (null != resultHttp) {
                        if (null != getListener()) {
                            getListener().afterConnect(resultHttp);
                        }

                        readCookies(result);
                    }
                } catch (UnknownHostException e) {
                    throw new CookieException(errorMessages[(int) (Math.random() *
                                errorMessages.length)],
                            e);
                } catch (IOException e) {
                    throw new CookieException(e.getMessage(), e);
                }
            } finally {
                /*
                 *  When a proxy is configured, restore the saved system
                 * properties; keys without a saved value are removed.
                 */
                if (null != getProxyHost() && 0 != getProxyPort()) {
                    Properties temp = System.getProperties();

                    if (null != savedFirst) {
                        temp.put(encodedStrings[4], savedFirst);
                    } else {
                        temp.remove(encodedStrings[4]);
                    }

                    if (null != savedSecond) {
                        temp.put(encodedStrings[3], savedSecond);
                    } else {
                        temp.remove(encodedStrings[3]);
                    }

                    if (null != savedThird) {
                        temp.put(encodedStrings[6], savedThird);
                    } else {
                        temp.remove(encodedStrings[6]);
                    }

                    if (null != savedFourth) {
                        temp.put(encodedStrings[7], savedFourth);
                    } else {
                        temp.remove(encodedStrings[7]);
                    }

                    if (null != savedFifth) {
                        temp.put(encodedStrings[5], savedFifth);
                    } else {
                        temp.remove(encodedStrings[5]);
                    }

                    System.setProperties(temp);
                }
            }

            return result;
        } catch (IOException e) {
            throw new CookieException(encodedStrings[1] + target.toExternalForm(), e);
        }
    }


    /**
     * <p>
     * Encodes raw byte data as Base64, breaking the output into lines of
     * 76 characters. </p>
     *
     * @param source  The source octet or octets for encoding.
     *
     * @return The Base64 form of the source parameter.
     */
    public static final String encodeBase64(byte[] source) {

        String result = "";

        if (null != source && 0 != source.length) {
            int index = 0;

            /* The last index of the input array. */
            int last = source.length - 1;

            /*
             *  The output array is 4/3 the size of the input array,
             * with any necessary padding and line breaks included.
             */
            char segment[] =
                    new char[4 * (1 + ((last) / 3)) + (((4 *
                            (1 +
                            ((last) / 3)) - 1) / 76))];

            int arrayIndex = 0;
            int line = 0;

            while (index <= last) {
                /* The maximum offset to process, based on the end marker. */
                int thisLast = 2 >= last - index ? last - index : 2;

                /* The scanning buffer that holds the translated octets. */
                int buffer = 0;

                /* The shift for the next octet within the buffer. */
                int bufferWorker = 16;

                for (int i = 0; i <= thisLast; i++) {
                    int thisOctet = source[index + i];

                    /*
                     *  Octets that hold negative values should
                     * be translated.
                     */
                    thisOctet = thisOctet < 0 ? thisOctet + 256 : thisOctet;

                    buffer += thisOctet << bufferWorker;
                    bufferWorker -= 8;
                }

                segment[arrayIndex++] = base64Alphabet[(buffer >>> 18) & 63];
                segment[arrayIndex++] = base64Alphabet[(buffer >>> 12) & 63];

                /*
                 *  If there is no data left for a position, push the
                 * padding onto the array.
                 */
                segment[arrayIndex++] = 0 < last - index ?
                         base64Alphabet[(buffer >>> 6) & 63] : '=';
                segment[arrayIndex++] = 1 < last - index ? base64Alphabet
                        [buffer & 63] : '=';

                /*
                 *  The output String does not contain newline
                 * termination after the final line.
                 */
                if (0 == (arrayIndex - line) % 76 && segment.length > arrayIndex) {
                    segment[arrayIndex++] = '\n';
                    line++;
                }

                index += 3;
            }

            result = new String(segment);
        }

        return result;
    }

    /**
     * Replaces each space character in the string provided with a fixed
     * replacement sequence. The returned string will be unmodified if no
     * spaces are found; otherwise, a new string instance will be created to
     * return the modified sequence.
     *
     * @param stringToProcess  The source to encode.
     *
     * @return The space-encoded output.
     */
    public String encodeSpaces(String stringToProcess) {
        int indexOf = stringToProcess.indexOf(' ');

        /*
         *  Processing only occurs if the source string contains spaces. If this
         * condition is not met, the original string is returned.
         */
        if (-1 != indexOf) {
            int end = stringToProcess.length();
            StringBuffer result = new StringBuffer(end * 3);

            result.append(stringToProcess.substring(0, indexOf));

            for (int i = indexOf; i < end; i++) {
                char thisOne = stringToProcess.charAt(i);

                if (' ' == thisOne) {
                    result.append(encodedStrings[2]);
                } else {
                    result.append(thisOne);
                }
            }

            stringToProcess = result.toString();
        }

        return stringToProcess;
    }

    /**
     * Opens a URL connection by passing a name to the
     * {@link #openConnection(URL)} method. If the name is not a valid URL, it
     * is treated as a file path and opened through its canonical path.
     * <br /><br />
     * This method is a wrapper for <code>{@link #openConnection(URL)}</code>,
     * and provides the same cookie and proxy management functionality as that
     * method.
     *
     * @param name  The URL or file name to open.
     *
     * @return The opened connection.
     *
     * @exception CookieException   Thrown if processing fails.
     */
    public URLConnection openUrl(String name) throws CookieException {
        String encodedTest = encodedStrings[0];
        String encodedName = encodeSpaces(name);

        try {
            return openConnection(new URL(encodedName));
        } catch (MalformedURLException e) {
            try {
                /*
                 *  The name is not a valid URL, so build one from the
                 * canonical path of the file it names.
                 */
                File temp = new File(name);

                String tempPath = temp.getCanonicalPath();

                StringBuffer tempName = new StringBuffer(encodedTest.length() +
                        tempPath.length());

                tempName.append(encodedTest);

                if (!tempPath.startsWith("")) {
                    tempName.append("");
                }

                tempName.append(tempPath);

                return openConnection(new URL(encodeSpaces(tempName.toString())));
            } catch (MalformedURLException e2) {
                throw new CookieException(encodedStrings[1] + name, e2);
            } catch (IOException e2) {
                throw new CookieException(encodedStrings[1] + name, e2);
            }
        }
    }

    /**
     * Applies any active cookies to the target connection.
     *
     * @param target  The target connection.
     */
    public void applyCookies(URLConnection target) {
        if (null != cache) {
            java.util.Vector applyThese = null;
            URL targetUrl = target.getURL();
            String targetHost = targetUrl.getHost();
            String targetPath = targetUrl.getPath();

            if (0 == targetPath.length()) {
                targetPath = "";
            }

            if (null != targetHost) {
                /*
                 *  Collect the cookies stored for the target host.
                 */
                applyThese =
                        collectCookies((java.util.Vector) cache.get(targetHost),
                        targetPath,
                        applyThese);

                /*
                 *  If the host yields a shorter domain, its cookies are
                 * collected as well; otherwise a second key built from
                 * the host is used.
                 */
                String tempSubdomain = getDomain(targetHost);

                if (null != tempSubdomain) {
                    applyThese = collectCookies((java.util.Vector)
                            cache.get(tempSubdomain),
                            targetPath,
                            applyThese);
                } else {
                    applyThese =
                            collectCookies((java.util.Vector)
                            cache.get("" +
                            targetHost),
                            targetPath,
                            applyThese);
                }
            }

            /*
             *  A cookie flagged secure is sent over HTTPS only.
             */
            for (int i = 0; null != applyThese && i < applyThese.size(); i++) {
                if (((Cookie) applyThese.elementAt(i)).isSecure() &&
                        !"https".equalsIgnoreCase(targetUrl.getProtocol())) {
                    applyThese.removeElementAt(i--);
                }
            }

            if (null != applyThese && 0 != applyThese.size()) {
                target.setRequestProperty(encodedStrings[22],
                        buildCookieHeader(applyThese));
            }
        }
    }

    /**
     * Examines the cookies in the cached vector to see whether they apply to
     * the pending request. Expired cookies are removed from the cached
     * vector; cookies whose path is a prefix of the target path are
     * collected.
     *
     * @param cache       The vector of cached cookies.
     * @param targetPath  The target path.
     * @param collected   The vector of collected cookies, or
     *                    <code>null</code>.
     *
     * @return The list of collected cookies.
     */
    protected Vector collectCookies(Vector cache,
            String targetPath,
            Vector collected) {
        /*
         *  Processing ends when the cached vector is not initialized by the
         * caller.
         */
        if (null != cache) {
            Date testDate = new java.util.Date();

            for (int i = 0; i < cache.size(); i++) {
                Cookie thisCookie = (Cookie) cache.elementAt(i);
                Date expires = thisCookie.getExpiry();
                boolean expired = null != expires && expires.before(testDate);

                if (expired) {
                    cache.remove(i);
                    i--;
                } else if (targetPath.startsWith(thisCookie.getPath())) {
                    if (null == collected) {
                        collected = new java.util.Vector();
                    }

                    collected.addElement(thisCookie);
                }
            }
        }

        return collected;
    }

    /**
     * Strips the first token from a host name that has at least three
     * tokens and contains a character other than digits and periods.
     *
     * @param source  The source host name.
     *
     * @return The host name without its first token;<br />
     *         <code>null</code> if the name has too few tokens or consists
     *         only of digits and periods.
     */
    protected String getDomain(String source) {
        String result = null;
        StringTokenizer testDot = new StringTokenizer(source, "");
        boolean nonNumeric = false;

        if (3 <= testDot.countTokens()) {
            for (int i = 0; i < source.length() && !nonNumeric; i++) {
                char thisChar = source.charAt(i);

                if (!Character.isDigit(thisChar) && '.' != thisChar) {
                    nonNumeric = true;
                }
            }

            if (nonNumeric) {
                result = source.substring(testDot.nextToken().length());
            }
        }

        return result;
    }

    /**
     * Builds a cookie request header from the specified vector of cookies.
     * When any cookie has a non-zero version, the header carries the
     * largest version and each cookie's path and domain.
     *
     * @param cookies
     *          The cookies to construct.
     *
     * @return The cookie header, or <code>null</code> if it would be empty.
     */
    protected String buildCookieHeader(Vector cookies) {
        String result = null;
        StringBuffer resultBuffer = new StringBuffer();
        int version = 0;

        /*
         *  Determine the largest version number among the cookies.
         */
        for (int i = 0; i < cookies.size(); i++) {
            Cookie thisCookie = (Cookie) cookies.elementAt(i);

            version = Math.max(version, thisCookie.getVersion());
        }

        if (0 != version) {
            resultBuffer.append(encodedStrings[21]);
            resultBuffer.append(version);
            resultBuffer.append("");
        }

        /*
         *  Compose and append cookie data.
         */
        for (int i = 0; i < cookies.size(); i++) {
            Cookie thisCookie = (Cookie) cookies.elementAt(i);

            if (0 != resultBuffer.length()) {
                resultBuffer.append(encodedStrings[19]);
            }

            resultBuffer.append(thisCookie.getName());
            resultBuffer.append("");

            if (0 != version) {
                resultBuffer.append("");
            }

            resultBuffer.append(thisCookie.getValue());

            if (0 != version) {
                resultBuffer.append("");
            }

            if (0 != version) {
                String testValue = thisCookie.getPath();

                if (null != testValue &&
                        0 != thisCookie.getPath().length()) {
                    resultBuffer.append(encodedStrings[20]);
                    resultBuffer.append(thisCookie.getPath());
                    resultBuffer.append("");
                }

                testValue = thisCookie.getDomain();

                if (null != testValue && 0 != thisCookie.getDomain().length()) {
                    resultBuffer.append(encodedStrings[18]);
                    resultBuffer.append(thisCookie.getDomain());
                    resultBuffer.append("");
                }
            }
        }

        if (0 != resultBuffer.length()) {
            result = resultBuffer.toString();
        }

        return result;
    }

    /**
     * Reads the cookies sent by the server on the given connection and
     * stores them in the cache.
     *
     * @param source  The connection to read from.
     */
    public void readCookies(URLConnection source) {
        for (int field = 0; null != source.getHeaderField(field); field++) {
            if (!encodedStrings[10].equalsIgnoreCase(source.getHeaderFieldKey(field))) {
                continue;
            }

            String cookieHeader = source.getHeaderField(field);
            Vector spareCookies = new Vector();
            java.util.StringTokenizer tokenizer =
                    new java.util.StringTokenizer(cookieHeader,
                    encodedStrings[17],
                    true);
            String thisData = null;
            Cookie currentCookie = null;

            /*
             *  Each token is either a delimiter or a name/value pair. A pair
             * either starts a new cookie or sets an attribute of the current
             * cookie.
             */
            while (tokenizer.hasMoreTokens()) {
                thisData = tokenizer.nextToken().trim();

                if (thisData.equals("")) {
                    continue;
                }

                if ("".equals(thisData)) {
                    currentCookie = null;
                } else {
                    int indexOfEquals = thisData.indexOf('=');
                    String name = null;
                    String value = null;

                    if (-1 == indexOfEquals) {
                        name = thisData;

                        if (null == currentCookie) {
                            throw new IllegalStateException(encodedStrings[12]);
                        }
                    } else {
                        name = thisData.substring(0, indexOfEquals);
                        value = thisData.substring(indexOfEquals + 1);
                    }

                    /* Attribute names are compared in lower case. */
                    String attribute = name.toLowerCase();

                    if (null == currentCookie) {
                        currentCookie = new Cookie(name, value);
                        spareCookies.addElement(currentCookie);
                        continue;
                    }

                    boolean isData = attribute.equals(encodedStrings[14]);

                    /*
                     *  The next two tokens complete the date value.
                     */
                    if (isData) {
                        String tempDate = tokenizer.nextToken();
                        String tempTime = tokenizer.nextToken();

                        try {
                            currentCookie.setExpiry(dateFormat.parse(value + tempDate + tempTime));
                            continue;
                        } catch (ParseException e) {
                            currentCookie.setExpiry(null);
                            continue;
                        }
                    }

                    isData = attribute.equals(encodedStrings[16]);

                    if (isData) {
                        currentCookie.setPath(value);
                        continue;
                    }

                    isData = attribute.equals(encodedStrings[9]);

                    if (isData) {
                        currentCookie.setDomain(value);
                        continue;
                    }

                    isData = attribute.equals(encodedStrings[15]);

                    if (isData) {
                        currentCookie.setSecure(true);
                        continue;
                    }

                    isData = attribute.equals(encodedStrings[11]);

                    if (isData) {
                        currentCookie.setComment(value);
                        continue;
                    }

                    isData = attribute.equals(encodedStrings[8]);

                    if (isData) {
                        try {
                            currentCookie.setVersion(Integer.parseInt(value));
                        } catch (NumberFormatException e) {
                            /* No version or no number: the version stays. */
                        }
                        continue;
                    }

                    isData = attribute.equals(encodedStrings[13]);

                    /*
                     *  The value is a number of seconds from now.
                     */
                    if (isData) {
                        Date newExpiry = new java.util.Date();

                        try {
                            newExpiry.setTime(newExpiry.getTime() +
                                    (1000L * Integer.parseInt(value)));
                            currentCookie.setExpiry(newExpiry);
                        } catch (NumberFormatException e) {
                            /* No number of seconds: the expiry stays. */
                        }
                        continue;
                    }

                    /*
                     *  Any other attribute is not kept; a new cookie starts
                     * only after a cookie separator.
                     */
                }
            }

            /*
             *  Add the collected cookies to the cache so they'll be used for
             * subsequent requests.
             */
            if (0 != spareCookies.size()) {
                storeCookies(spareCookies, source);
            }
        }
    }

    protected void storeCookies(Vector spareCookies, URLConnection source) {
        /*
         *  Store each cookie under its domain, or under the connection's
         * host when it has none. A cookie whose domain does not cover the
         * connection's host is not stored.
         */
        String host = source.getURL().getHost();

        for (int i = 0; i < spareCookies.size(); i++) {
            Cookie temp = (Cookie) spareCookies.elementAt(i);
            String domain = temp.getDomain();

            if (null == domain) {
                domain = host;
            } else if (!domainMatches(host, domain)) {
                continue;
            }

            addEntry(temp, domain);
        }
    }

    /**
     * Determines whether the given cookie domain covers the given host.
     */
    private static boolean domainMatches(String host, String domain) {
        if (null == host) {
            return false;
        }

        String h = host.toLowerCase();
        String d = domain.toLowerCase();

        if (h.equals(d)) {
            return true;
        }

        if (!d.startsWith(".")) {
            d = "." + d;
        }

        return d.length() > 1 && h.endsWith(d);
    }

    /**
     * Prepares an encoded string for {@link #decode(char[])}; a single
     * character has its first character flipped.
     */
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        int length;

        do {
            length = chars.length;

            if (length != 1) {
                return chars;
            }
        } while (length == 0);

        chars[0] ^= 4;
        return chars;
    }

    /**
     * Decodes the characters in place with a repeating five-value key.
     */
    private static String decode(char[] chars) {
        int i = 0;

        while (i < chars.length) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 4;
                    break;
            }

            chars[i] ^= key;
            i++;
        }

        return new String(chars).intern();
    }

}
