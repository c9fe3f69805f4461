/*
 * Holds two shared constants for the rewarded framework: an empty set of string keys and a set,
 * built through Sets.toImmutableSetOf, containing one activity class.
 */
package com.smaato.sdk.rewarded.framework;

import android.app.Activity;

import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity;

import java.util.Collections;
import java.util.Set;

final class RewardedFrameworkConstants {

    static final Set<String> emptyKeys =
            Collections.emptySet();

    static final Set<Class<? extends Activity>> rewardedActivities =
            Sets.toImmutableSetOf(
                    RewardedInterstitialAdActivity.class
            );
}
