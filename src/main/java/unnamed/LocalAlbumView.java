package unnamed;

import com.zalvatra.screenmonitor.mvp.entity.ImageBucket;

import java.util.List;

/** A screen that shows the device's image folders. */
public interface LocalAlbumView {
    void hideProgress();

    void showError(String msg);

    void showAlbums(List<ImageBucket> albums);
}
