/*
 * Callback that receives an item, which may be null, along with a success flag.
 */
package unnamed;

import javax.annotation.Nullable;

public interface ItemCallback<Item extends AdapterItem> {
  void onItemResult(@Nullable Item item, boolean success);
}
