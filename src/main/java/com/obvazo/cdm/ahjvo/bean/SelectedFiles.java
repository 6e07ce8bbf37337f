/*
 * Keeps the chosen file URIs as strings, because android.net.Uri is not Serializable. getUris and
 * setUris convert them back and forth.
 */
package com.obvazo.cdm.ahjvo.bean;

import android.net.Uri;

import com.obvazo.cdm.ahjvo.view.picker.FileChooseInterceptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结果类：包含文件列表、自定义拦截器
 */

public class SelectedFiles implements Serializable {
    public List<String> uris; //文件路径
    public FileChooseInterceptor interceptor; //自定义拦截器

    /**
     * Builds a new list by parsing each stored string. uris must have been set first, otherwise
     * the loop throws NullPointerException.
     */
    public ArrayList<Uri> getUris() {
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        for (String uri : uris) {
            uriList.add(Uri.parse(uri));
        }
        return uriList;
    }

    public void setUris(ArrayList<Uri> uriList) {
        uris = new ArrayList<>();
        for (Uri uri : uriList) {
            uris.add(uri.toString());
        }
    }
}
