/*
 * A Dagger Factory that supplies the activity held by an AppModule. get delegates to the module on
 * every call, so it returns whatever activity that module was built with.
 */
package unnamed;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityProviderFactory implements Factory<Activity> {
    private final AppModule module;

    private ActivityProviderFactory(AppModule module) {
        this.module = module;
    }

    /**
     * The constructor is private, so instances come only through this static method.
     */
    public static ActivityProviderFactory create(AppModule module) {
        return new ActivityProviderFactory(module);
    }

    @Override
    public Activity get() {
        return module.activity();
    }
}
