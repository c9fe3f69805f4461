/*
 * Supplies, as a Flow, a rich media web view loaded from markup content and its ad request.
 */
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.flow.Flow;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

interface RichMediaWebViewSource {

    Flow<RichMediaWebView> loadWebView(String mrcContent, ApiAdRequest apiAdRequest);
}
