/*
 * FileCacheManager's write task uses this callback pair to report success or failure.
 */
package app.resources;

public interface CompletionListener {
    void onSuccess();

    void onFailure();
}
