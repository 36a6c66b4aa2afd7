package core;

/** How a module hands web ads to a page (none by default). */
public interface AdStrategy {
}
