/*
 * Holds one view, set by loadPhotos. Each start reads every intruder record through Initializer
 * and tells the view it is empty, sends the list, or sends the error text. loadComplete follows
 * success, the empty case and any caught RuntimeException.
 */
package unnamed;

import com.zalvatra.screenmonitor.base.BasePresenter;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;

import java.util.List;

/**
 * Loads the intruder records, newest first, into its view.
 */
public class IntruderShootPresenter extends BasePresenter {
    private IntruderShootView shootView;

    /** The view that each start() shows the records on. */
    public void loadPhotos(IntruderShootView view) {
        shootView = view;
    }

    @Override
    public void start() {
        // Without a view, start returns at once, so loadPhotos must be called first.
        if (shootView == null) {
            return;
        }
        try {
            List<IntruderShoot> list = Initializer.getInstance().getIntruderShoots();
            if (list.isEmpty()) {
                shootView.onDataEmpty();
            } else {
                shootView.loadSuccess(list);
            }
        } catch (RuntimeException e) {
            Logger.e(e.toString());
            shootView.loadError(e.toString());
        }
        shootView.loadComplete();
    }

    @Override
    public void detachView() {
        shootView = null;
    }
}
