/*
 * Serializable record of a file path together with its width and height.
 */
package com.obvazo.cdm.ahjvo.bean;

import java.io.Serializable;

public class FileInfo implements Serializable {

    public String path;
    public int width;
    public int height;
}
