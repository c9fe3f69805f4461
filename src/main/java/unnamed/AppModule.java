package unnamed;

import android.app.Activity;

/** What the component takes from the activity being injected. */
public class AppModule {
    private final Activity activity;

    public AppModule(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }
}
