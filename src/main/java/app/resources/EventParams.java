package app.resources;

import java.util.HashMap;

/**
 * Named extra values handed with an event, an order or a purchase.
 */
public class EventParams extends HashMap<String, Object> {
}
