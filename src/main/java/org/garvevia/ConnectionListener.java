package org.garvevia;

import java.net.HttpURLConnection;

/**
 * Told by {@link CookieManager#openConnection(java.net.URL)} about each HTTP
 * connection it opens, before and after connecting.
 */
public interface ConnectionListener {

    void setListener(HttpURLConnection connection);

    void afterConnect(HttpURLConnection connection);
}
