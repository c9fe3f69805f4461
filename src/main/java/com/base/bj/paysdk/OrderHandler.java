/*
 * Handles the results of creating a payment order, branching on the message code. An Alipay order
 * string is stored on the activity and handed to a runnable on a new thread. A WeChat pay URL is
 * loaded into the activity's WebView. Once the web page reports it is ready, the signed payment
 * details are passed into the page through a JavaScript call. The handler shares state with the
 * rest of the flow only through the activity's fields.
 */
package com.base.bj.paysdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SignHelper;

final class OrderHandler extends Handler {

    final TrPayAcitivity activity;

    OrderHandler(TrPayAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only codes 1, 2, 4 and 6 are handled; any other code is ignored.
        switch (msg.what) {
            // Alipay order created
            case 1: {
                // The loading indicator is hidden before parsing, so it goes away on the success
                // path and on every failure path.
                activity.payHelper.hideLoading();
                JSONObject response = (JSONObject) msg.obj;
                try {
                    // A status of -1 means the server rejected the request, so its tipMsg is shown
                    // and nothing else runs. A missing key makes org.json throw, which lands in
                    // the catch and shows the generic failure text.
                    if (response.getInt("status") == -1) {
                        activity.showMessage(response.getString("tipMsg"));
                        return;
                    }
                    JSONObject json = response.getJSONObject("result");
                    // The order string is kept on the activity instead of being passed to the
                    // runnable. Only a non-empty value starts the thread.
                    activity.orderInfo = json.getString("orderinfo");
                    if (!TextUtils.isEmpty(activity.orderInfo)) {
                        // The runnable is given this handler, and it runs on a separate thread
                        // rather than the one this handler dispatches on.
                        new Thread(new AlipayOrderRunnable(this)).start();
                    } else {
                        activity.showMessage("订单创建失败！");
                    }
                } catch (Exception e) {
                    activity.showMessage("订单创建失败！");

                }
            }
            break;
            // WeChat order created
            case 2: {
                activity.payHelper.hideLoading();
                JSONObject response = (JSONObject) msg.obj;
                try {
                    if (response.getInt("status") == -1) {
                        activity.showMessage(response.getString("tipMsg"));
                        return;
                    }
                    JSONObject json = response.getJSONObject("result");
                    String wxpayurl = json.getString("wxpayurl");
                    if (!TextUtils.isEmpty(wxpayurl)) {
                        HashMap<String, String> extraMap = new HashMap<>();
                        // A Referer header is sent with the WeChat URL, which loads inside the
                        // activity's WebView.
                        extraMap.put("Referer", "https://pay.example");
                        activity.webView.loadUrl(wxpayurl, extraMap);
                    } else {
                        activity.showMessage("订单创建失败！");
                    }
                } catch (Exception e) {
                    activity.showMessage("订单创建失败！");
                }
            }
            break;
            // order creation failed
            case 4: {
                // The braces only enclose the hide call; the failure message below is still shown
                // for code 4.
                activity.payHelper.hideLoading();
            }
            activity.showMessage("订单创建失败！");
            break;
            // submit the order to the web page once it is ready
            case 6: {
                // Until webReady is set, the message re-posts itself after 1000 ms, so this polls
                // once a second with no limit.
                if (activity.webReady) {
                    activity.payHelper.hideLoading();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("tradename", activity.payInfo.tradeName);
                        json.put("outtradeno", activity.payInfo.orderNo);
                        json.put("amount", activity.payInfo.amount);
                        json.put("backparams", activity.payInfo.backParams);
                        json.put("channel", activity.payInfo.channel);
                        json.put("appkey", activity.payInfo.appKey);
                        json.put("notifyurl", activity.payInfo.notifyUrl);
                        json.put("payuserid", activity.payInfo.payUserId);
                        json.put("payType", 2);
                        // The time and sign values are read from a single SignHelper map so that
                        // the two stay paired.
                        Map<String, String> subMap = SignHelper.getSignMap();
                        json.put("time", subMap.get("time"));
                        json.put("sign", subMap.get("sign"));
                        json.put("packagename", activity.payInfo.packageName);
                        json.put("systemos", "andorid");
                    } catch (JSONException e) {
                        // A JSONException is only logged, and the partly filled object is still
                        // sent to the page.
                        e.printStackTrace();
                    }
                    // escape for the single-quoted JavaScript string literal
                    String jsArg = json.toString().replace("\\", "\\\\").replace("'", "\\'");
                    // Backslashes are doubled before quotes are escaped; in the other order, each
                    // backslash added for a quote would be doubled again. For example, it's
                    // becomes it\'s, and C:\x becomes C:\\x.
                    activity.webView.loadUrl("javascript:window.batchOrder('" + jsArg + "')", null);
                } else {
                    activity.handler.sendEmptyMessageDelayed(6, 1000L);
                }
            }
            break;
        }
    }
}
