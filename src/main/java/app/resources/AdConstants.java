package app.resources;

public final class AdConstants {
    public enum AdType {
    }
}
