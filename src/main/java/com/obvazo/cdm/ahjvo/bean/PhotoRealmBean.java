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
}
