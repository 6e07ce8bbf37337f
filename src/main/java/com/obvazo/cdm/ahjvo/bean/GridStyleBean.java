/*
 * Serializable grid layout choice: column and row counts, rounded-corner flag, icon and ratio.
 */
package com.obvazo.cdm.ahjvo.bean;

import java.io.Serializable;

public class GridStyleBean implements Serializable {
    public int columns;
    public int rows;
    public boolean round;
    public int iconResId;
    public float ratio;
}
