package com.syrovio.record;

// 翻录数据实体
public final class RecordItem {
    String photoPath;
    String recordId;
    String displayName;
    String number;
    String duration;
    String starred;
    String selected;
    String time;
    String  filePath;
    String photoKey = "";
    String status = "0";
    String extra = "";
    public RecordItem() {
    }
    //构造函数初始化
    public RecordItem(String recordId, String photoPath,String displayName, String number,String duration,String time,String  filePath){
        this.photoPath = photoPath;
        this.recordId = recordId;
        this.displayName = displayName;
        this.number = number;
        this.duration = duration;
        this.starred = "0";
        this.selected = "0";
        this.time = time;
        this.filePath = filePath ;
        this.status = "0";
    }
    public final String getPhotoPath() {
        return this.photoPath;
    }
    public final void setPhotoPath(String photoPath)
    {
        this.photoPath = photoPath;
    }
    public final String getRecordId() {
        return this.recordId;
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
    public final void setSelected(String selected) {
        this.selected = selected;
    }
    public final String getStarred() {
        return this.starred;
    }
    public final void setTime(String time) {
        this.time = time;
    }
    public final String getSelected() {
        return this.selected;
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
