package com.sylerel.medical.app.data.models;

public class StaticData {
    /**
     * True when the images are bundled as assets; otherwise thumbnails load from the remote bucket.
     */
    public static boolean module_assets;
}
