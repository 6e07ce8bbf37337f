/*
 * Realm-stored record with a string primary key, a url, a urls string, a timestamp and a
 * create-type code. The fields are public but are also reached through accessors.
 */
package com.obvazo.cdm.ahjvo.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PhotoRealmBean extends RealmObject{

    /**
     * As the primary key, each id value identifies at most one stored object.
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }
}
