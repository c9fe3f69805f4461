/*
 * Turns payment outcomes, chosen by message code, into results for the user. An Alipay result map
 * or a WeChat trade-state response becomes a success or failure call to the callback from
 * PayManager's config. That call carries the order number, amount and trade name from the
 * activity's pay info. Errors are shown as a message on the activity instead.
 */
package com.base.bj.paysdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AlipayResult;
import unnamed.PayManager;
import unnamed.PayResultCode;
import unnamed.PayType;

final class PayResultHandler extends Handler {

    final TrPayAcitivity activity;

    PayResultHandler(TrPayAcitivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg) {
        // Hiding the loader before the switch covers every message, including codes that are not
        // handled.
        activity.payHelper.hideLoading();
        switch (msg.what) {
            // Alipay payment result
            case 1: {
                // Only the Map type is checked at runtime; the String key and value types are
                // unchecked, which is why the warning is suppressed.
                AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                String resultStatus = alipayResult.resultStatus;

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayManager.getPayConfig(activity).callback
                            .showPayResult(activity, activity.payInfo.orderNo, PayResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_ALIPAY.value, activity.payInfo.amount, activity.payInfo.tradeName);
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    String msgInfo = alipayResult.memo;
                    // An empty memo falls back to the generic failure text, so the callback always
                    // receives a message.
                    if (TextUtils.isEmpty(msgInfo)) {
                        msgInfo = "支付失败";
                    }
                    PayManager.getPayConfig(activity).callback
                            .showPayResult(activity, activity.payInfo.orderNo, PayResultCode.RESULT_CODE_FAIL.getId(), msgInfo, PayType.TR_PAY_TYPE_ALIPAY.value, activity.payInfo.amount, activity.payInfo.tradeName);
                }
            }
            break;
            // WeChat trade state query result
            case 2: {
                JSONObject response = (JSONObject) msg.obj;
                try {
                    // A status of -1 shows the server's tipMsg and skips the callback; missing
                    // keys throw and reach the catch.
                    if (response.getInt("status") == -1) {
                        activity.showMessage(response.getString("tipMsg"));
                        return;
                    }
                    JSONObject json = response.getJSONObject("result");
                    String orderState = json.getString("trade_state");
                    if (!TextUtils.isEmpty(orderState)) {
                        // Only the exact string SUCCESS counts as paid; any other non-empty state
                        // is reported to the callback as a failure.
                        if (orderState.equals("SUCCESS")) {
                            PayManager.getPayConfig(activity).callback.showPayResult(activity, activity.payInfo.orderNo, PayResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_WEIXIN.value, activity.payInfo.amount, activity.payInfo.tradeName);
                        } else {
                            PayManager.getPayConfig(activity).callback.showPayResult(activity, activity.payInfo.orderNo, PayResultCode.RESULT_CODE_FAIL.getId(), "支付失败", PayType.TR_PAY_TYPE_WEIXIN.value, activity.payInfo.amount, activity.payInfo.tradeName);
                        }
                    } else {
                        // An empty trade_state never reaches the callback; only a message is
                        // shown.
                        activity.showMessage("支付失败！");
                    }
                } catch (Exception e) {
                    activity.showMessage("支付失败！");
                }
            }
            break;
            // payment error
            case 5: {
                // Code 5 only shows a message and does not notify the callback.
                activity.showMessage("支付失败！");
            }
            break;
        }
    }
}
