/*
 * Display data for one tool entry: a background drawable, an icon drawable, and non-null title and
 * summary strings. All four are set once in the constructor and exposed as public fields.
 */
package com.obvazo.cdm.ahjvo.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class ToolItem {

    @DrawableRes
    public int backgroundResId;

    @DrawableRes
    public int iconResId;

    public String title;
    public String summary;

    public ToolItem(@DrawableRes int backgroundResId, @DrawableRes int iconResId, @NonNull String title, @NonNull String summary) {
        this.backgroundResId = backgroundResId;
        this.iconResId = iconResId;
        this.title = title;
        this.summary = summary;
    }
}
