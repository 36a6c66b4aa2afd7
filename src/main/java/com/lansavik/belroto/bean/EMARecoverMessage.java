package com.lansavik.belroto.bean;

/**
 * A chat message as the recover database (table message) stores it.
 */
public class EMARecoverMessage {
    private String msgid;
    private long msgtime;
    private int msgdirection;
    private String conversation;
    private int isread;
    private int isacked;
    private int isneedgroupack;
    private int isdelivered;
    private int islistened;
    private int status;
    private String msgbody;
    private int msgtype;
    private int bodytype;
    private long servertime;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public long getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(long msgtime) {
        this.msgtime = msgtime;
    }

    public int getMsgdirection() {
        return msgdirection;
    }

    public void setMsgdirection(int msgdirection) {
        this.msgdirection = msgdirection;
    }

    public String getConversation() {
        return conversation;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getIsacked() {
        return isacked;
    }

    public void setIsacked(int isacked) {
        this.isacked = isacked;
    }

    public int getIsneedgroupack() {
        return isneedgroupack;
    }

    public void setIsneedgroupack(int isneedgroupack) {
        this.isneedgroupack = isneedgroupack;
    }

    public int getIsdelivered() {
        return isdelivered;
    }

    public void setIsdelivered(int isdelivered) {
        this.isdelivered = isdelivered;
    }

    public int getIslistened() {
        return islistened;
    }

    public void setIslistened(int islistened) {
        this.islistened = islistened;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getBodytype() {
        return bodytype;
    }

    public void setBodytype(int bodytype) {
        this.bodytype = bodytype;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

}
