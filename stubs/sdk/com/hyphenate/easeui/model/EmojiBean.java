// Stand-in for the EaseIM kit's EmojiBean: one emoji of a downloaded package, read with Gson from
// the package's config (text, small icon and big icon paths inside the package folder).
package com.hyphenate.easeui.model;

public class EmojiBean {
    private String emojiText;
    private String iconPath;
    private String bigIconPath;

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getBigIconPath() {
        return bigIconPath;
    }

    public void setBigIconPath(String bigIconPath) {
        this.bigIconPath = bigIconPath;
    }
}
