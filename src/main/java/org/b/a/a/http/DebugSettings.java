package org.b.a.a.http;

/**
 * Switch read by the header lookups of {@link HttpUrlConnectionWrapper}; it stays 0.
 */
public class DebugSettings {

    public static int flag;
}
