/*
 * Acts as an in-memory content provider registered under the media store authority, so code that
 * queries images gets the rows a test adds. The rows live in a list owned by each provider
 * instance. install registers an instance and returns it, addImage and insert append to that list,
 * and query copies the requested columns of each row into a cursor. Delete and update change
 * nothing and return 0.
 */
package com.zalvatra.screenmonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform media store for tests: keeps the rows that a test inserts and answers queries,
 * optionally for one bucket (folder). Test helper.
 */
public class TestMediaStore extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds an image at the path, in the folder named bucket. */
    public void addImage(String path, String bucket) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, path);
        row.put(MediaStore.Images.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        // The bucket id is the hash of the bucket name as a string, so a query that passes that
        // same string as its first argument selects the folder.
        row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        // DATE_ADDED is the row count before the add, so later images get larger values: the first
        // image gets 0, the second 1.
        row.put(MediaStore.Images.Media.DATE_ADDED, rows.size());
        row.put(MediaStore.Images.Media.SIZE, 1024);
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            // A non-null argument array filters on its first element against the bucket id,
            // whatever the selection text says; a null array returns every row.
            if (args != null && !args[0].equals(row.getAsString(MediaStore.Images.Media.BUCKET_ID))) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column the row lacks comes back as null.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
