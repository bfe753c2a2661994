// Stand-in for the HTTP connection type of an outside networking library that no package registry serves. The caller
// of HttpUrlConnectionWrapper hands the delegate in, so this is only the interface of the members the wrapper calls.
package org.shared.library.net;

import java.io.IOException;
import java.io.InputStream;

public interface HttpConnection {

    InputStream getInputStream() throws IOException;

    int getResponseCode() throws IOException;

    String getResponseMessage() throws IOException;

    String getRequestMethod();

    /** The response headers in the order they arrived. */
    HeaderEntry[] getHeaders();

    /** The response status line; only its text is used. */
    Object getStatusLine();
}
