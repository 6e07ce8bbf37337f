package com.obvazo.cdm.ahjvo.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ToolItem {

    @DrawableRes
    public int iconResId;

    @DrawableRes
    public int labelResId;

    public String title;
    public String summary;

    /**
     * Both resource ids refer to drawables; title and summary must not be null.
     */
    public ToolItem(@DrawableRes int iconResId, @DrawableRes int labelResId, @NonNull String title, @NonNull String summary) {
        this.iconResId = iconResId;
        this.labelResId = labelResId;
        this.title = title;
        this.summary = summary;
    }
}
