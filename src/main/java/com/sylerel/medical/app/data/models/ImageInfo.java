/*
 * Plain holder for one image: thumbnail url, full-size source and description.
 */
package com.sylerel.medical.app.data.models;

public class ImageInfo {
    public String url;
    public String source;
    public String description;
}
