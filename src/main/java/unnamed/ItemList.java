/*
 * Keeps adapter items in a plain List and, whenever an adapter is attached, reports each change to
 * it. Most mutators take an adapter position plus an offset, subtract the offset to index this
 * list, and report adapter positions in the notification.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * A class holding a list of adapter items.
 */
public class ItemList<Item extends AdapterItem> extends ItemAdapterBase<Item> {
  /**
   * Replaced by setNewList with a copy; otherwise it is whatever list the constructor received.
   */
  protected List<Item> items;

  /**
   * Creates a new set of items, backed by a new ArrayList.
   */
  public ItemList() {
    this(new ArrayList<Item>());
  }

  /**
   * The given list is stored as is, so later outside edits to it show up here without any
   * notification.
   */
  public ItemList(List<Item> items) {
    this.items = items;
  }

  @Override
  public void setItem(int position, Item item, int offset) {
    items.set(position - offset, item);
    if (getAdapter() != null) {
      getAdapter().notifyAdapterItemChanged(position);
    }
  }

  @Override
  public Item get(int position) {
    return items.get(position);
  }

  @Override
  public void remove(int position, int length, int offset) {
    // Clamps to the items that exist from that point on: with size 5, position 3, offset 1 and
    // length 10, length becomes 3, and index 2 is removed three times.
    length = Math.min(length, items.size() - position + offset);
    for (int idx = 0; idx < length; idx++) {
      items.remove(position - offset);
    }

    if (getAdapter() != null) {
      getAdapter().notifyAdapterItemRangeRemoved(position, length);
    }
  }

  @Override
  public List<Item> getItems() {
    return items;
  }

  @Override
  public void add(List<Item> items, int position) {
    // The size is read before the append, so the reported range starts at position + size: with
    // position 2, 4 existing items and 3 new ones, positions 6 to 8 are reported. Items always go
    // to the end.
    int size = this.items.size();
    this.items.addAll(items);

    if (getAdapter() != null) {
      getAdapter().notifyAdapterItemRangeInserted(position + size, items.size());
    }
  }

  @Override
  public void insert(int position, List<Item> items, int offset) {
    // Unlike add, this places the items at position - offset and reports them at position.
    this.items.addAll(position - offset, items);

    if (getAdapter() != null) {
      getAdapter().notifyAdapterItemRangeInserted(position, items.size());
    }
  }

  @Override
  public void setNewList(List<Item> items, boolean notify) {
    // Copies the input so the caller's list stays separate; the notification is optional.
    this.items = new ArrayList<>(items);
    if (getAdapter() != null && notify) {
      getAdapter().notifyAdapterDataSetChanged();
    }
  }

  @Override
  public void clear(int itemCount) {
    // The size is read before clearing; the removed range is reported as starting at itemCount.
    int size = this.items.size();
    this.items.clear();

    if (getAdapter() != null) {
      getAdapter().notifyAdapterItemRangeRemoved(itemCount, size);
    }
  }

  @Override
  public void setWithDiff(List<Item> items, int itemCount, @Nullable ItemMover itemMover) {
    // Both counts are taken before any change; if the same list is passed in, its contents are
    // left alone and the two counts are equal.
    int newItemCount = items.size();
    int oldItemCount = this.items.size();

    if (items != this.items) {
      if (!this.items.isEmpty()) {
        this.items.clear();
      }
      this.items.addAll(items);
    }

    // With no adapter, the list is updated without notifying anyone.
    if (getAdapter() == null) {
      return;
    }

    if (itemMover == null) {
      itemMover = ItemMover.DEFAULT;
    }

    itemMover.dispatchChanges(
        getAdapter(),
        newItemCount,
        oldItemCount,
        itemCount);
  }

  @Override
  public int findPositionById(long id) {
    // Linear scan that returns the first match's index within this list (no offset is added), or
    // -1 when nothing matches.
    int idx = 0;
    for (int n = items.size(); idx < n; idx++) {
      if (items.get(idx).getIdentifier() == id) {
        return idx;
      }
    }
    return -1;
  }

  @Override
  public int size() {
    return items.size();
  }
}
