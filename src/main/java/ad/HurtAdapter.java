package ad;

/**
 * The tracking parameters an ad request carries (its page and position), handed to the loaders
 * and renders that report on it.
 */
public class HurtAdapter {
    public String page;
    public String position;
    /** A small card (小卡) rather than a large one. */
    public boolean small;

    public boolean isSmall() {
        return small;
    }
}
