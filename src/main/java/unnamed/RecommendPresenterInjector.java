package unnamed;

import android.content.Context;

public final class RecommendPresenterInjector {
    public static void injectContext(RecommendPresenter presenter, Context context) {
        // Writes the given context straight into the presenter's context field.
        presenter.context = context;
    }
}
