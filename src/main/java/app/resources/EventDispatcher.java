package app.resources;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps each event sent as a record file of its callback's folder (FileCacheManager).
 */
public class EventDispatcher {
    private static final EventDispatcher DEFAULT = new EventDispatcher();
    private final Set<Object> subscribers = new HashSet<>();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void send(EventData eventData) {
        try {
            final JSONObject json = new JSONObject();
            json.put("category", eventData.category);
            json.put("name", eventData.name);
            if (eventData.values != null) {
                json.put("values", new JSONObject(eventData.values));
            }
            final DataRecord record = new DataRecord(json.toString().getBytes("UTF-8"));
            FileCacheManager.getInstance().saveAsync(record, eventData);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }
}
