package unnamed;

import com.zalvatra.screenmonitor.db.entity.IntruderShoot;

import java.util.List;

/** A screen that shows the intruder records. */
public interface IntruderShootView {
    /** Asks for the records again. */
    void loadPhotos();

    void loadSuccess(List<IntruderShoot> list);

    void onDataEmpty();

    void loadComplete();

    void loadError(String msg);
}
