package app.resources;

import app.log.Logger;

public final class ErrorReporter {
    public static void report(Throwable error) {
        Logger.error("ErrorReporter", error);
    }
}
