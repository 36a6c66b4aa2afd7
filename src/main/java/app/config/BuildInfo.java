/*
 * Compile-time constants describing a release, non-debug build of the application.
 */
package app.config;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.core";
    public static final String BUILD_TYPE = "release";
}
