// Stand-in for the EaseIM kit's EaseEmojicon: a small emoji put into the text (NORMAL) or a big
// expression sent as a message of its own (BIG_EXPRESSION, with the em_emotion_* attributes).
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    public enum Type { NORMAL, BIG_EXPRESSION }

    private Type type = Type.NORMAL;
    private String emojiText;
    private int icon;
    private int bigIcon;
    private String iconPath;
    private String bigIconPath;
    private String packageName;
    private String name;

    public String identityCode;
    public int em_emotion_id;
    public String em_emotion_type;
    public String em_emotion_title;
    public String em_emotion_thumbnail_url;
    public String em_emotion_url;
    public boolean em_emotion_animate;
    public boolean hasAlpha;
    public int width;
    public int height;

    public EaseEmojicon() {
    }

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
