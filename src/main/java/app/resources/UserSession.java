package app.resources;

import java.util.HashSet;
import java.util.Set;

/**
 * The reporting features switched on for this session, by number (8: traffic).
 */
public final class UserSession {
    public static final Set<Integer> enabledFeatures = new HashSet<>();

    public static boolean isFeatureEnabled(int feature) {
        return enabledFeatures.contains(feature);
    }
}
