package org.garvevia;

import java.util.Date;

/**
 * A cookie as kept by {@link CookieManager}: a name and value with the path,
 * domain and expiry that decide where and until when it is sent.
 */
public class Cookie {

    protected String name;
    protected String value;
    protected String path = "/";
    protected String domain;
    protected Date expiry;
    protected boolean secure;
    protected String comment;
    protected int version;

    public Cookie(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getPath() {
        return path;
    }

    /**
     * Updates the path; <code>null</code> means the root path.
     */
    public void setPath(String path) {
        this.path = null == path ? "/" : path;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * @return The expiry date, or <code>null</code> for a session cookie.
     */
    public Date getExpiry() {
        return expiry;
    }

    public void setExpiry(Date expiry) {
        this.expiry = expiry;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
