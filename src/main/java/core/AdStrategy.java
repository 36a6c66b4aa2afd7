package core;

import ad.core.WebAdHandler;

/** How a module hands web ads to a page (none by default). */
public interface AdStrategy extends WebAdHandler {
}
