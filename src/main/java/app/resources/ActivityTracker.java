package app.resources;

/**
 * The payment that Tracker.processPayment hands on; no member of it is read here.
 */
public class ActivityTracker {
}
