package app.resources;

import java.util.Map;

public class EventData {
    public String category;
    public String name;
    public Map<String, Object> values;
    public EventCallback callback;
    public CompletionListener listener;
}
