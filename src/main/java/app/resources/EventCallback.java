package app.resources;

import java.util.Collections;
import java.util.List;

/**
 * Where the events of one kind are kept: an id, a folder under the "rHAR" parent folder (FileUtil's
 * folder), and the retention policy FileCacheManager applies (1: size, 2: count, 3: always).
 */
public class EventCallback {
    public static final EventCallback DEFAULT = new EventCallback(1, "events", 1);
    private static final List<EventCallback> ALL = Collections.singletonList(DEFAULT);

    private final int id;
    private final String folder;
    private final int policy;

    public EventCallback(int id, String folder, int policy) {
        this.id = id;
        this.folder = folder;
        this.policy = policy;
    }

    public static List<EventCallback> all() {
        return ALL;
    }

    public int getId() {
        return id;
    }

    public String getFolder() {
        return folder;
    }

    public String getParentFolder() {
        return "rHAR";
    }

    public int getPolicy() {
        return policy;
    }
}
