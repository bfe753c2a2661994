// Stand-in for the header type of an outside networking library that no package registry serves: one response header,
// its name and its value, as HttpConnection.getHeaders() hands them out.
package org.shared.library.net;

public class HeaderEntry {

    private final String name;
    private final String value;

    public HeaderEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
