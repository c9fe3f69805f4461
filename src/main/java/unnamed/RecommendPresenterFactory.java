package unnamed;

public final class RecommendPresenterFactory {
    /**
     * A new RecommendPresenter on each call; its context is assigned separately.
     */
    public static RecommendPresenter newInstance() {
        return new RecommendPresenter();
    }
}
