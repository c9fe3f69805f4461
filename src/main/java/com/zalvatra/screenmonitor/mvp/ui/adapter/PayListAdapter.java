/*
 * Lists payment orders in item_pay_list rows with the formatted order id, the creation time
 * through FormatUtils and a status label. The context field must be set before rows bind, because
 * every string comes from it.
 */
package com.zalvatra.screenmonitor.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.db.entity.PayOrder;
import com.zalvatra.screenmonitor.utils.FormatUtils;

public class PayListAdapter extends BaseQuickAdapter<PayOrder, BaseViewHolder> {

    Context context;

    public PayListAdapter() {
        super(R.layout.item_pay_list, null);
    }

    private String getPayStatusText(int payStatus) {
        // Maps status codes to labels: 0 is paying, 1 is paid, and 2, 3 or any other value,
        // negatives included, shows as not paid.
        switch (payStatus) {
            case 0:
                return context.getString(R.string.paying);
            case 1:
                return context.getString(R.string.pay_success);
            case 2:
            case 3:
            default:
                return context.getString(R.string.not_pay);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, PayOrder item) {
        holder.setText(R.id.order_id_tv, context.getString(R.string.order_id, item.getOrderId()));
        holder.setText(R.id.order_create_time_tv, FormatUtils.formatDateTime(item.getOrderCreateTime()));
        holder.setText(R.id.order_status_tv, getPayStatusText(item.getPayStatus()));
    }
}
