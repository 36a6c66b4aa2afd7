// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push), which no registry here serves: no token is ever given; the services can still be handed a message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
