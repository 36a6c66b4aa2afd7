/*
 * Uses the constant's name as the request method, turns output on only for POST and input on
 * always, and swallows any exception.
 */
package app.resources;

import java.net.HttpURLConnection;

public enum HttpMethod {
    GET(false), POST(true);

    public final boolean doOutput;

    HttpMethod(boolean doOutput) {
        this.doOutput = doOutput;

    }

    public final void configure(HttpURLConnection connection) {
        try {
            connection.setRequestMethod(name());
            connection.setDoOutput(doOutput);
            connection.setDoInput(true);
        } catch (Throwable ignored) {
        }
    }


}
