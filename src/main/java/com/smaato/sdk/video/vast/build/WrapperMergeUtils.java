/*
 * Replaces one wrapper ad inside a parent VAST tree with a copy whose wrapper carries a newly
 * parsed child tree, and returns a rebuilt parent tree. The ad to replace must be in the parent's
 * ad list, or an IllegalArgumentException is thrown before anything is built.
 */
package com.smaato.sdk.video.vast.build;

import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

final class WrapperMergeUtils {

    static VastTree mergeWithParents(VastTree parsedWrapper,
                                     VastTree parentVastTree, AdContainer<Wrapper> parentWrapperContainer) {
        if (!parentVastTree.ads.contains(parentWrapperContainer.ad)) {
            throw new IllegalArgumentException("parentVastTree parameter should contains same ad that passed in parentWrapperContainer. Wrong argument passed for WrapperMergeUtilsTest::mergeParsedResultWithParents");
        }

        final Ad originalAd = parentWrapperContainer.ad;
        final Wrapper wrapper = parentWrapperContainer.model
                .newBuilder()
                .setVastTree(parsedWrapper)
                .build();
        final Ad updatedAd = parentWrapperContainer.ad
                .newBuilder()
                .setWrapper(wrapper)
                .build();

        // Matching is by reference (!=), so only that exact Ad instance is swapped for the updated
        // one; any other ad, even an equal one, stays as it was and in its original position.
        final List<Ad> updatedAds =
                Lists.mapLazy(parentVastTree.ads, ad -> ad != originalAd ? ad : updatedAd);

        return parentVastTree.newBuilder()
                .setAds(updatedAds)
                .build();
    }
}
