/*
 * Declares one injection method per screen. A caller passes its activity, and the implementation
 * fills that activity's presenter and adapter fields. Each method takes a concrete activity type,
 * so a screen newly added to injection needs its own method here.
 */
package unnamed;

import com.zalvatra.screenmonitor.mvp.ui.activity.AboutActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.IntruderShootDetailActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.screenmonitor.mvp.ui.activity.SelectEncryptFileActivity;

/**
 * The activity component: fills the presenters and adapters of the screens that have them.
 */
public interface ActivityInjector {
    void injectIntruderShootActivity(IntruderShootActivity activity);

    void injectLocalAlbumActivity(LocalAlbumActivity activity);

    void injectSafeBoxActivity(SafeBoxActivity activity);

    void injectSelectEncryptFileActivity(SelectEncryptFileActivity activity);

    void injectIntruderShootDetailActivity(IntruderShootDetailActivity activity);

    void injectAboutActivity(AboutActivity activity);
}
