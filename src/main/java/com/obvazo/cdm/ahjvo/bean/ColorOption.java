/*
 * Pairs a preview drawable resource id with the ARGB color it represents.
 */
package com.obvazo.cdm.ahjvo.bean;

import java.io.Serializable;

public class ColorOption implements Serializable {

    public int colorResId;
    public int color;
}
