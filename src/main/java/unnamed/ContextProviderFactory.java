/*
 * Supplies a Context to Dagger. It asks the AppDependencies it was created with on every get, so
 * it returns whatever that object currently provides.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextProviderFactory implements Factory<Context> {
    private final AppDependencies dependencies;

    private ContextProviderFactory(AppDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public static ContextProviderFactory create(AppDependencies dependencies) {
        return new ContextProviderFactory(dependencies);
    }

    @Override
    public Context get() {
        // Nothing is cached, so each get delegates again.
        return dependencies.context();
    }
}
