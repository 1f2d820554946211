package com.huawei.appmarket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppGallery's install referrer provider (an app store, not rebuilt), at
 * content://com.huawei.appmarket.commondata/item/5. For the package named by the selection
 * argument it serves the row the store recorded at install: three columns (referrer, click time,
 * install time) or five, with the track-ID JSON at index 4. No record, as for an app that the
 * store did not install, gives a cursor with no rows.
 */
public class CommonDataProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.appmarket.commondata";

    private static final String[] THREE_COLUMNS = {"referrer", "clickTime", "installTime"};
    private static final String[] FIVE_COLUMNS = {"referrer", "enterAppGalleryTime", "startDownloadTime",
            "installTime", "trackId"};

    private final Map<String, String[]> rows = new HashMap<>();

    /**
     * Records a package's row, as the store does when it installs the package.
     */
    public void record(String packageName, String... row) {
        rows.put(packageName, row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] row = selectionArgs == null || !"/item/5".equals(uri.getPath()) ? null : rows.get(selectionArgs[0]);
        MatrixCursor cursor = new MatrixCursor(row != null && row.length > 3 ? FIVE_COLUMNS : THREE_COLUMNS);
        if (row != null) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
