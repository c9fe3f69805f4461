package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Objects;

/**
 * Rewarded Ad presenter holder, this class contains a reference
 * to {@link com.smaato.sdk.core.ad.AdPresenter} and its ad object.
 *
 * @param <T> presenter of SDK
 */
class AdPresenterHolder<T extends AdPresenter> {
    private final T presenter;
    @NonNull
    private final Object adObject;

    /**
     * The listener argument is accepted but not stored; only the presenter and ad object are kept.
     */
    AdPresenterHolder(@NonNull T presenter, @NonNull Object adObject, @Nullable RewardedAdPresenter.Listener listener) {
        // Both presenter and ad object are required, so a null for either fails here at
        // construction rather than later on use.
        this.presenter = Objects.requireNonNull(presenter);
        this.adObject = Objects.requireNonNull(adObject);
    }

    @NonNull
    T getPresenter() {
        return presenter;
    }
}
