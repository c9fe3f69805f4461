package unnamed;

import android.content.Context;

/** What the component takes from the application: its context. */
public class AppDependencies {
    private final Context context;

    public AppDependencies(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }
}
