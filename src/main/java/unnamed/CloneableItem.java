/*
 * Gives subclasses a clone whose listener list is a new list holding the same listener objects.
 * Adding or removing listeners on the clone leaves the original's list untouched, and a null list
 * stays null in the clone.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CloneableItem implements Cloneable {

    public interface ItemListener {
        void onAdded(CloneableItem item);

        void onRemoved(CloneableItem item);

        void onChanged(CloneableItem item);

        void onCleared(CloneableItem item);
    }

    ArrayList<ItemListener> listeners = null;

    @Override
    public CloneableItem clone() {
        try {
            CloneableItem clone = (CloneableItem) super.clone();

            if (listeners != null) {
                final ArrayList<ItemListener> listenersCopy = listeners;
                // super.clone copied only the list reference, so this new list is what keeps the
                // two objects' listener lists apart.
                clone.listeners = new ArrayList<>();
                for (int i = 0, count = listenersCopy.size(); i < count; i++) {
                    clone.listeners.add(listenersCopy.get(i));
                }
            }

            return clone;
        } catch (CloneNotSupportedException e) {
            // Impossible
            throw new AssertionError();
        }
    }
}
