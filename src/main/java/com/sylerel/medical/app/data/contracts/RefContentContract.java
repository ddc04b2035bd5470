/*
 * Defines the naming contract for the app's content URIs: one authority, the path segments under
 * it, string keys for filters and categories, database table names and two MIME types. Each nested
 * class that implements BaseColumns exposes prebuilt URIs, made by appending one path segment to
 * BASE_CONTENT_URI. All of them derive from the application id, so every caller and any matching
 * provider must use these exact strings.
 */
package com.sylerel.medical.app.data.contracts;

import android.net.Uri;
import android.provider.BaseColumns;

import com.sylerel.medical.app.BuildConfig;

public class RefContentContract {

    /**
     * The authority is the application id with ".base" appended, so a build with a different
     * application id gets a different authority, and every URI below changes with it.
     */
    public static final String CONTENT_AUTHORITY = BuildConfig.APPLICATION_ID + ".base";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_TITLE = "title";
    public static final String PATH_DETAIL = "detail";
    public static final String PATH_DETAIL_BY_URL = "detail_by_url";
    public static final String PATH_TITLES = "titles";
    public static final String PATH_CATEGORIES = "categories";
    public static final String PATH_SEARCH = "search";
    public static final String PATH_FAVORITES = "favorites";
    public static final String PATH_FAVORITE = "favorite";
    public static final String PATH_BLOCK_CONTENT = "block_content";
    public static final String PATH_HISTORY= "history";
    /**
     * The value is the literal segment appended for CONTENT_HISTORY_ITEM_URI, so any code matching
     * this path must compare against this exact string.
     */
    public static final String PATH_HISTORY_ITEM= "history_iem";
    public static final String PATH_LIST_IMAGES_4_ITEM= "list_images4item";

    /**
     * These are plain string keys; nothing in this class appends them to a URI.
     */
    public static final String SEARCH_FILTER = "filter";
    public static final String SEARCH_BY_FULLTEXT = "search_by_fulltext";
    public static final String SEARCH_BY_NAME = "search_by_name";
    public static final String FAVORITES_FILTER = "favorites";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_ID = "category_id";

    public static final String PATH_WATCH_LATER = "watch_later";

    public static final int LOADER_FOR_BASE_ID = 0;

    /**
     * The MIME types follow Android's cursor convention: the dir prefix marks a multi-row result
     * and the item prefix marks a single row.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/titles";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/detail";

    /**
     * These map logical names to database table names; RefContent and Favorites both resolve to
     * "dictionary", so both name the same table.
     */
    public interface Tables {
        String RefContent = "dictionary";
        String Blocks = "blocks";

        String Favorites = "dictionary";
        String History = "history";

        String WATCH_LATER = "watchLater";

        String AlphabetSections = "alphabet_sections";

        String URLIMAGE = "urlimage";

    }

    /**
     * Declares no members of its own and carries only the _ID and _COUNT column names inherited
     * from BaseColumns.
     */
    public static class AlphabetIndex implements BaseColumns {
    }

    public static class WatchLater implements BaseColumns {

        public static final Uri CONTENT_WATCH_LATER_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_WATCH_LATER).build();
    }




    public static class History implements BaseColumns {

        public static final Uri CONTENT_HISTORY_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_HISTORY).build();
        public static final Uri CONTENT_HISTORY_ITEM_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_HISTORY_ITEM).build();

    }

    public static class Favorite implements BaseColumns {

        public static final Uri CONTENT_FAVORITE_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_FAVORITE).build();
    }

    public static class Blocks implements BaseColumns {

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_BLOCK_CONTENT).build();
    }

    public static class Images4Item implements BaseColumns {

        public static final Uri LIST_IMAGES_4_ITEM_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_LIST_IMAGES_4_ITEM).build();
    }

    /**
     * The three URIs differ only in their last segment (title, detail, detail_by_url), all under
     * the same authority.
     */
    public static class Detail implements BaseColumns {

        public static final Uri CONTENT_TITLE_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_TITLE).build();
        public static final Uri CONTENT_DETAIL_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_DETAIL).build();
        public static final Uri CONTENT_DETAIL_URI_BY_URL =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_DETAIL_BY_URL).build();
    }

    public static class Titles implements BaseColumns {
        public static final Uri CONTENT_TITLES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TITLES).build();
        public static final Uri CONTENT_CATEGORIES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CATEGORIES).build();
        public static final Uri CONTENT_SEARCH_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SEARCH).build();
        public static final Uri CONTENT_FAVORITES_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_FAVORITES).build();

    }
}
