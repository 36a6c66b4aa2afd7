package webcore;

/**
 * One answer handed back later, such as the value a page's script returns.
 */
public interface ResultCallback<T> {
    void onResult(T value);
}
