/*
 * Stores and serves image rows in one SQLite table, keyed by item id. URI_MATCHER routes each uri.
 * query accepts only the list path ending in a numeric id and returns that id's rows ordered by
 * _ID. insert accepts only the bare list path and returns the new row's uri. DatabaseHelper is
 * created in onCreate, but the database itself opens on the first read or write; delete and update
 * change nothing and return 0.
 */
package com.sylerel.medical.app.data.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylerel.medical.app.BuildConfig;
import com.sylerel.medical.app.data.contracts.RefContentContract;
import com.sylerel.medical.app.data.contracts.RefContentContract.Images4Item;
import com.sylerel.medical.app.data.contracts.RefContentContract.Tables;

/**
 * The app's content provider under RefContentContract.CONTENT_AUTHORITY. It serves the images of
 * an item from the urlimage table.
 */
public class RefContentProvider extends ContentProvider {

    private static final String DATABASE_NAME = "refcontent.db";

    /** The id that RepoImages appends to the uri: the item's id offset by URL_IAMGE_DELTA. */
    public static final String COLUMN_ID_ITEM = "idItem";

    private static final int LIST_IMAGES_4_ITEM = 1;
    private static final int LIST_IMAGES_4_ITEM_ID = 2;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The "/#" pattern matches only a numeric last segment, so a uri ending in /7 maps to
        // LIST_IMAGES_4_ITEM_ID, while a non-numeric tail gives NO_MATCH.
        URI_MATCHER.addURI(RefContentContract.CONTENT_AUTHORITY, RefContentContract.PATH_LIST_IMAGES_4_ITEM, LIST_IMAGES_4_ITEM);
        URI_MATCHER.addURI(RefContentContract.CONTENT_AUTHORITY, RefContentContract.PATH_LIST_IMAGES_4_ITEM + "/#", LIST_IMAGES_4_ITEM_ID);
    }

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Any other uri, including the bare list path used for inserts, is refused with
        // IllegalArgumentException.
        if (URI_MATCHER.match(uri) != LIST_IMAGES_4_ITEM_ID) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        // The uri's last segment is bound as the only selection argument, so the caller's
        // selection and selectionArgs are ignored. Rows come back in insertion order by _ID, which
        // RepoImagesTest relies on.
        return dbHelper.getReadableDatabase().query(Tables.URLIMAGE, projection, COLUMN_ID_ITEM + " = ?",
                new String[]{uri.getLastPathSegment()}, null, null, Images4Item._ID);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (URI_MATCHER.match(uri) != LIST_IMAGES_4_ITEM) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        // insertOrThrow raises SQLException instead of returning -1, for example when idItem is
        // absent and the NOT NULL constraint fails.
        long id = dbHelper.getWritableDatabase().insertOrThrow(Tables.URLIMAGE, null, values);
        // The appended id is the new row's autoincremented _ID, not the item id; for example, the
        // third insert into an empty table returns the list uri plus /3.
        return ContentUris.withAppendedId(uri, id);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The schema version comes from the build config, so raising it triggers onUpgrade the
            // next time the database is opened.
            super(context, DATABASE_NAME, null, BuildConfig.DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + Tables.URLIMAGE + " ("
                    + Images4Item._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_ID_ITEM + " INTEGER NOT NULL, "
                    + "urlSmall TEXT, urlFull TEXT, urlDescription TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops the table and recreates it, so every stored row is lost on a version
            // change.
            db.execSQL("DROP TABLE IF EXISTS " + Tables.URLIMAGE);
            onCreate(db);
        }
    }
}
