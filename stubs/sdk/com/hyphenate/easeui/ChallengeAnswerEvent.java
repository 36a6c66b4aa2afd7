// Stand-in for the EaseIM kit's event posted when a tacit-challenge row is tapped.
package com.hyphenate.easeui;

public class ChallengeAnswerEvent {
    private final String title;
    private final int id;
    private final String imageUrl;

    public ChallengeAnswerEvent(String title, int id, String imageUrl) {
        this.title = title;
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
