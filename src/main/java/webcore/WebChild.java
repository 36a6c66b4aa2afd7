package webcore;

/**
 * A page opened from another page's controller (a child window); the controller is told when one
 * is attached.
 */
public interface WebChild {
}
