/*
 * Holds one recorded-call entry as plain strings for the list adapters, with flags such as starred
 * and played kept as "0" or "1" text. The seven-argument constructor fills in the call details and
 * resets starred, played and status to "0". The no-argument constructor leaves every field null
 * except photoKey and extra, which start empty, and status, which starts at "0".
 */
package com.syrovio.record;

// 翻录数据实体
public final class RecordItem {
    String msgId;
    String msgType;
    String displayName;
    String number;
    String duration;
    /**
     * RecordAdapter shows the highlighted star only when this equals "1"; any other value, null
     * included, shows the plain star.
     */
    String starred;
    String played;
    String time;
    String  filePath;
    String photoKey = "";
    String status = "0";
    String extra = "";
    public RecordItem() {
    }
    //构造函数初始化
    public RecordItem(String msgType, String msgId,String displayName, String number,String duration,String time,String  filePath){
        this.msgId = msgId;
        this.msgType = msgType;
        this.displayName = displayName;
        this.number = number;
        this.duration = duration;
        this.starred = "0";
        this.played = "0";
        this.time = time;
        this.filePath = filePath ;
        this.status = "0";
    }
    public final String getMsgId() {
        return this.msgId;
    }
    public final void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }
    public final String getMsgType() {
        return this.msgType;
    }
    public final void setPhotoKey(String photoKey) {
        this.photoKey = photoKey;
    }
    public final String getExtra() {
        return this.extra;
    }
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public final String getPhotoKey() {
        return this.photoKey;
    }
    public final void setNumber(String number) {
        this.number = number;
    }
    public final String getDisplayName() {
        return this.displayName;
    }
    public final void setDuration(String duration) {
        this.duration = duration;
    }
    public final String getNumber() {
        return this.number;
    }
    public final void setStarred(String starred) {
        this.starred = starred;
    }
    public final String getDuration() {
        return this.duration;
    }
    public final void setPlayed(String played) {
        this.played = played;
    }
    public final String getStarred() {
        return this.starred;
    }
    public final void setTime(String time) {
        this.time = time;
    }
    public final String getPlayed() {
        return this.played;
    }
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public final String getTime() {
        return this.time;
    }
    public final String getFilePath() {
        return this.filePath;
    }
}
