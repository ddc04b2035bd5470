/*
 * Queries a content provider for the images of one item and turns each row into an ImageInfo with
 * a thumbnail address, a full-size source and a description. The item id is offset by a build
 * constant before it is appended to the list URI, and thumbnail asset paths are rewritten to
 * remote ones when assets are not bundled.
 */
package com.sylerel.medical.app.data.models;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sylerel.medical.app.BuildConfig;
import com.sylerel.medical.app.data.contracts.RefContentContract;

import java.util.ArrayList;
import java.util.List;

public class RepoImages {

    public static List<ImageInfo> getImagesInfo4Item(Context context, int itemId) {
        List<ImageInfo> res=new ArrayList<>();
        Uri contentUri=RefContentContract.Images4Item.LIST_IMAGES_4_ITEM_URI;
        // The id appended is the build constant plus itemId, so itemId 5 becomes that constant
        // plus 5.
        contentUri=ContentUris.withAppendedId(contentUri, BuildConfig.URL_IAMGE_DELTA+itemId);
        // Try-with-resources closes the cursor even if reading a row throws.
        try (Cursor c = context.getContentResolver().query(contentUri, null, null, null, null)) {
            // An empty result skips the loop and returns an empty list.
            if (c.moveToFirst()) {
                do {
                    ImageInfo imageInfo = new ImageInfo();

                    imageInfo.url=c.getString(c.getColumnIndex("urlSmall"));
                    imageInfo.source=c.getString(c.getColumnIndex("urlFull"));
                    imageInfo.description=c.getString(c.getColumnIndex("urlDescription"));

                    // without bundled asset images, thumbnails are loaded from the remote bucket
                    if(!StaticData.module_assets){
                        // Only the asset prefix is swapped, so the rest of the path is kept.
                        imageInfo.url=imageInfo.url.replaceAll("file:///android_asset/m", "https://appimages.images.example/buckets258");
                    }


                    res.add(imageInfo);
                } while (c.moveToNext());
            }
        }
        return res;
    }

}
