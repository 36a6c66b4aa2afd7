package style;

/**
 * The look an ad render takes: its close and ad-mark icons, text colours and background (resource
 * ids; 0 keeps the layout's own, except descColor, which is always applied).
 */
public class StyleConfig {
    public int closeIcon;
    public int adFlagIcon;
    public int descColor;
    public int titleColor;
    public int visitorColor;
    public int backgroundRes;
}
