package com.zalvatra.screenmonitor.widgets;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** A divider line between the rows of a list. */
public class ListDividerItemDecoration extends DividerItemDecoration {
    public ListDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
