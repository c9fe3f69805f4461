/*
 * Groups the media store images by bucket id in one pass, hands the folders to the view, and then
 * hides its progress. The view is used only during attachView and is not kept.
 */
package unnamed;

import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.base.BasePresenter;
import com.zalvatra.screenmonitor.mvp.entity.ImageBucket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the device's image folders (media store buckets) as soon as a view is attached.
 */
public class LocalAlbumPresenter extends BasePresenter {
    public void attachView(LocalAlbumView view) {
        try {
            // LinkedHashMap keeps folders in first-seen order. Rows arrive newest first, so images
            // A (bucket x), B (y), C (x) give x with count 2, then y with count 1.
            Map<String, ImageBucket> buckets = new LinkedHashMap<>();
            MediaImages.query(App.getAppContext(), null, (id, name, file) -> {
                ImageBucket bucket = buckets.get(id);
                // The first row of a bucket creates it and takes the name from that row. Later
                // rows only add their file and raise the count.
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    buckets.put(id, bucket);
                    bucket.bucketId = id;
                }
                bucket.bucketList.add(file);
                bucket.count++;
            });
            view.showAlbums(new ArrayList<>(buckets.values()));
        } catch (RuntimeException e) {
            Logger.e(e.toString());
            view.showError(e.toString());
        }
        view.hideProgress();
    }
}
