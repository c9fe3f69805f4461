/*
 * Builds a fragment component only after both the app dependencies and the fragment module are
 * given. The builder collects them through chained setters, and build checks them.
 */
package unnamed;

/**
 * The fragment component. Nothing is injected into fragments, so it only holds what it was built
 * with.
 */
public final class DaggerFragmentComponent {
    private DaggerFragmentComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppDependencies appComponent;
        private FragmentModule fragmentModule;

        public Builder appComponent(AppDependencies appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = fragmentModule;
            return this;
        }

        public DaggerFragmentComponent build() {
            // Both setters must have been called with non-null values before build, or it throws
            // IllegalStateException. The component is created with no arguments, so neither value
            // reaches it.
            if (appComponent == null || fragmentModule == null) {
                throw new IllegalStateException("appComponent and fragmentModule must be set");
            }
            return new DaggerFragmentComponent();
        }
    }
}
