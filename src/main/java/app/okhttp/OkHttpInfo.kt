/*
 * Holds a fixed library name and version string as a compile-time constant.
 */
package app.okhttp

object OkHttpInfo {
    const val VERSION: String = "okhttp/4.2.2"
}
