// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which no registry here serves: registering gives no token; receivers can still be handed a message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String messageId;
    private String content;
    private String title;
    private String description;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
