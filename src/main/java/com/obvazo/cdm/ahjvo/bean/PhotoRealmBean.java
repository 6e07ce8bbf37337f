package com.obvazo.cdm.ahjvo.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PhotoRealmBean extends RealmObject{

    /**
     * Realm primary key; it can only be read here, through getId.
     */
    @PrimaryKey
    private String id;
    public String url;
    public String urls;
    public long timeStamp;
    public String getId() {
        return id;
    }

    public int createType;

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public void realmSet$urls(String urls) {
        this.urls = urls;
    }

    public void realmSet$timeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int realmGet$createType() {
        return createType;
    }

    public void realmSet$createType(int createType) {
        this.createType = createType;
    }
}
