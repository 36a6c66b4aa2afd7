package com.lansavik.belroto.bean;

/**
 * What the chat page loads once: emoji classes, the relation, the chat background and state switches.
 */
public class ChatInitDataBean {
    private java.util.List<ChatEmojiClassifyBean> emoji_classify;
    private RelationBean relation;
    private RelationBean relation_alert;
    private int talk_state;
    private boolean show_other_state;
    private boolean show_mine_state;
    private BackGround back_ground;

    public java.util.List<ChatEmojiClassifyBean> getEmoji_classify() {
        return emoji_classify;
    }

    public void setEmoji_classify(java.util.List<ChatEmojiClassifyBean> emoji_classify) {
        this.emoji_classify = emoji_classify;
    }

    public RelationBean getRelation() {
        return relation;
    }

    public void setRelation(RelationBean relation) {
        this.relation = relation;
    }

    public RelationBean getRelation_alert() {
        return relation_alert;
    }

    public void setRelation_alert(RelationBean relation_alert) {
        this.relation_alert = relation_alert;
    }

    public int getTalk_state() {
        return talk_state;
    }

    public void setTalk_state(int talk_state) {
        this.talk_state = talk_state;
    }

    public boolean getShow_other_state() {
        return show_other_state;
    }

    public void setShow_other_state(boolean show_other_state) {
        this.show_other_state = show_other_state;
    }

    public boolean getShow_mine_state() {
        return show_mine_state;
    }

    public void setShow_mine_state(boolean show_mine_state) {
        this.show_mine_state = show_mine_state;
    }

    public BackGround getBack_ground() {
        return back_ground;
    }

    public void setBack_ground(BackGround back_ground) {
        this.back_ground = back_ground;
    }

    /** The pair's relation: its name, level icon and description. */
    public static class RelationBean {
        private String name;
        private String image;
        private String describle;
        private int level;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescrible() {
            return describle;
        }

        public void setDescrible(String describle) {
            this.describle = describle;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public static class BackGround {
        private String cover_image;

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }
    }
}
