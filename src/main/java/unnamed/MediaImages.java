/*
 * Queries the media store's external image table, optionally limited to one bucket, sorted by date
 * added descending. Each row becomes a FileInfo, passed to a Row callback together with its bucket
 * id and bucket name. collect is a callback that only appends each file to a list.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalvatra.screenmonitor.mvp.entity.FileInfo;
import com.zalvatra.screenmonitor.utils.FormatUtils;

import java.util.List;

/**
 * The images of the platform media store, newest first, as FileInfo entries.
 */
final class MediaImages {
    interface Row {
        void add(String bucketId, String bucketName, FileInfo file);
    }

    /** Every image, or those of one folder when bucketId is not null. */
    static void query(Context context, String bucketId, Row row) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE};
        // The bucket id is passed as a bound argument, not spliced into the selection. A null id
        // leaves both selection and args null, which selects every row.
        String selection = bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        // try-with-resources closes the cursor even when the callback throws. A null cursor is
        // allowed here; it skips the loop and is not closed.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indices follow the columns array order. DATE_ADDED is in seconds, so it
                // is multiplied by 1000 for milliseconds, e.g. 1000 becomes 1000000. Every row
                // gets type 1.
                row.add(cursor.getString(2), cursor.getString(3), new FileInfo(cursor.getString(0), cursor.getString(1),
                        FormatUtils.formatDateTime(cursor.getLong(4) * 1000L),
                        FormatUtils.formatFileSize(cursor.getLong(5), "#0.00"), 1));
            }
        }
    }

    static void collect(Context context, String bucketId, List<FileInfo> out) {
        query(context, bucketId, (id, name, file) -> out.add(file));
    }
}
