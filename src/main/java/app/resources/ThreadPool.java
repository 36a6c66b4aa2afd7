package app.resources;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the event reporters, one task at a time.
 */
public final class ThreadPool {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
