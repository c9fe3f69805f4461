/*
 * Declares the contract for a web view wrapper. It merges eleven other interfaces with its own
 * methods and with methods whose signatures match Android's View and WebView, covering content
 * loading, sizing, listeners and lifecycle. Code holding only this type can therefore drive the
 * underlying view.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every parameter here counts as non-null unless annotated otherwise, so callers should not pass
 * null strings, listeners or location arrays.
 */
@ParametersAreNonnullByDefault
public interface AdWebView extends com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwwwwwwwwwww,
		Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwvwv, Wwwwwwwwwvwv, QQOO, Ccccccccc, Cccccc, tooYoung, tooSimple, a, b, ua1 {
	d Www();

	void Wwww();

	void Wwwwv();

	void Wwwwwv(boolean flag);

	boolean Wwwwwww(boolean flag, int mask);

	boolean Wwwwwwww();

	/**
	 * The bound ? super AdWebView lets listeners written for any supertype of this interface be
	 * passed as well.
	 */
	void Wwwwwwwww(String msg,
			com.google.android.gms.common.util.Wwwwwwwwwwwwwwwwwwwww<WWwwwwwwwwwwwwwwwwwwwvvvv<? super AdWebView>> listenerCollection);

	oc1 Wwwwwwwwwww();

	Context Wwwwwwwwwwwwv();

	void Wwwwwwwwwwwww(Context context);

	void Wwwwwwwwwwwwww(boolean flag);

	void Wwwwwwwwwwwwwwv();

	String Wwwwwwwwwwwwwww();

	void Wwwwwwwwwwwwwwwv(boolean flag);

	void Wwwwwwwwwwwwwwww(int value);

	boolean Wwwwwwwwwwwwwwwww();

	void Wwwwwwwwwwwwwwwwwv(dc1 tracker);

	void Wwwwwwwwwwwwwwwwwvv();

	void Wwwwwwwwwwwwwwwwwwv(f value);

	void Wwwwwwwwwwwwwwwwwwvv(boolean flag);

	boolean Wwwwwwwwwwwwwwwwwwwv();

	void Wwwwwwwwwwwwwwwwwwww(String msg, WWwwwwwwwwwwwwwwwwwwwvvvv<? super AdWebView> jsListener);

	com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwv();

	@Override
	boolean Wwwwwwwwwwwwwwwwwwwww();

	void Wwwwwwwwwwwwwwwwwwwwwv(com.google.android.gms.dynamic.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww overlayListener);

	void Wwwwwwwwwwwwwwwwwwwwwvv(ViewGroup viewGroup, Activity activity, String msg, String htmlTemplate);

	@Override
	Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwww();

	Wwwwwwwwwwwwwwwv Wwwwwwwwwwwwwwwwwwwwwwv();

	boolean Wwwwwwwwwwwwwwwwwwwwwwvv();

	@Override
	void Wwwwwwwwwwwwwwwwwwwwwww(Cccccccccccccc value);

	void Wwwwwwwwwwwwwwwwwwwwwwwvv(boolean flag);

	boolean Wwwwwwwwwwwwwwwwwwwwwwww();

	void Wwwwwwwwwwwwwwwwwwwwwwwwv(com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww overlay);

	@Override
	is0 Wwwwwwwwwwwwwwwwwwwwwwwww();

	WebViewClient Wwwwwwwwwwwwwwwwwwwwwwwwwv();

	void Wwwwwwwwwwwwwwwwwwwwwwwwwwvv();

	@Override
	Cccccccccccccc Wwwwwwwwwwwwwwwwwwwwwwwwwww();

	void Wwwwwwwwwwwwwwwwwwwwwwwwwwwv(Wwwwwwwwwwwwwwwv viewHandler);

	dc1 Wwwwwwwwwwwwwwwwwwwwwwwwwwwvv();

	@Override
	void Wwwwwwwwwwwwwwwwwwwwwwwwwwww(String msg, Uuuuuu listener);

	void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwvv(Wwwwwwwwwwwwwwwwwwwwv value);

	@Override
	f Wwwwwwwwwwwwwwwwwwwwwwwwwwwww();

	com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();

	void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwvv();

	/**
	 * Shares its string-plus-listener shape with the method above, accepting the same ? super
	 * AdWebView listeners.
	 */
	void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String msg, WWwwwwwwwwwwwwwwwwwwwvvvv<? super AdWebView> jsListener);

	void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv(String htmlTemplate, String templateId, String bodyLoadScript);

	com.google.android.gms.dynamic.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwvv();

	@Override
	com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

	void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();

	void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwvv();

	@Override
	zzazb Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

	boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();

	void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwvv(com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww overlay);

	@Override
	Activity Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

	void destroy();

	@Override
	Context getContext();

	int getHeight();

	ViewGroup.LayoutParams getLayoutParams();

	/**
	 * Matches Android's View signature, where the array needs at least two slots and receives x at
	 * index 0 and y at index 1.
	 */
	void getLocationOnScreen(int[] location);

	ViewParent getParent();

	@Override
	View getView();

	/**
	 * Exposes the platform WebView itself, unlike the general View that getView returns.
	 */
	WebView getWebView();

	int getWidth();

	void loadData(String data, String mimeType, String encoding);

	/**
	 * In WebView terms, baseUrl resolves relative links inside data and historyUrl becomes the
	 * history entry. loadData takes no base URL.
	 */
	void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

	void loadUrl(String url);

	/**
	 * Both arguments are packed View.MeasureSpec values, each holding a mode and a size, not raw
	 * pixel counts.
	 */
	void measure(int widthMeasureSpec, int heightMeasureSpec);

	/**
	 * The relay earlier in this document does not forward its own pause or resume to these
	 * methods.
	 */
	void onPause();

	void onResume();

	@Override
	void setBackgroundColor(int color);

	void setOnClickListener(View.OnClickListener onClickListener);

	void setOnTouchListener(View.OnTouchListener onTouchListener);

	void setRequestedOrientation(int i);

	void setWebChromeClient(WebChromeClient webChromeClient);

	void setWebViewClient(WebViewClient webViewClient);
}
