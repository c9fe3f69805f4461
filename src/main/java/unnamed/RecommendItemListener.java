/*
 * A callback contract for RecyclerView item events: binding with or without payloads, attachment,
 * recycling and long clicks, each handed the ViewHolder and its position.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Callbacks for binding and handling RecyclerView items.
 */

public interface RecommendItemListener {
    void onBindItem(RecyclerView.ViewHolder holder, int position);

    void onBindItemWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    void onItemAttached(RecyclerView.ViewHolder holder, int position);

    void onItemRecycled(RecyclerView.ViewHolder holder, int position);

    boolean onItemLongClick(RecyclerView.ViewHolder holder, int position);
}
