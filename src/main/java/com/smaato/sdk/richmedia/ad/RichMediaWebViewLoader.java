/*
 * Turns ad markup into a rich media web view delivered through a Flow. When the Flow is
 * subscribed, it builds MRAID environment properties from the app package name and the API params,
 * creates a web view through the factory, and loads the markup with those properties. It then
 * attaches a callback that holds the emitter.
 */
package com.smaato.sdk.richmedia.ad;

import android.content.Context;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.api.ApiParams;
import com.smaato.sdk.core.flow.Flow;
import com.smaato.sdk.core.flow.Schedulers;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidEnvironmentProperties;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

final class RichMediaWebViewLoader implements RichMediaWebViewSource {

    private final Context context;
    private final Schedulers schedulers;
    private final RichMediaWebViewFactory webViewFactory;
    private final ApiParams apiParams;

    RichMediaWebViewLoader(Context context, Schedulers schedulers,
                           RichMediaWebViewFactory webViewFactory, ApiParams apiParams) {
        this.context = Objects.requireNonNull(context);
        this.schedulers = Objects.requireNonNull(schedulers);
        this.webViewFactory = Objects.requireNonNull(webViewFactory);
        // This is the only constructor argument not passed through requireNonNull; it goes
        // straight to the properties builder on each load.
        this.apiParams = apiParams;
    }

    @Override
    public Flow<RichMediaWebView> loadWebView(final String mrcContent, final ApiAdRequest apiAdRequest) {
        // Nothing runs until subscription, and subscribeOn(main) moves the block onto the main
        // scheduler, as Android WebViews must be created and driven on the UI thread.
        return Flow.<RichMediaWebView>create(emitter -> {
            final MraidEnvironmentProperties properties = new MraidEnvironmentProperties.Builder(context.getPackageName(), apiParams)
                    .build();
            final RichMediaWebView mraidWebView = webViewFactory.create(context);
            mraidWebView.loadData(mrcContent, properties);
            // The callback gets this loader, the view and the emitter, linking the view's later
            // outcome to this Flow's subscriber.
            mraidWebView.setCallback(new RichMediaWebViewCallback(this, mraidWebView, emitter));
        }).subscribeOn(schedulers.main());
    }
}
