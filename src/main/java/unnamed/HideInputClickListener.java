/*
 * Closes the rename input without saving. The keyboard and the frame are hidden, but the text is
 * never passed to setName.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

class HideInputClickListener implements View.OnClickListener {
    final RenameAction renameAction;
    final EditText editText;
    final FrameLayout frameLayout;

    HideInputClickListener(RenameAction renameAction, EditText editText, FrameLayout frameLayout) {
        this.renameAction = renameAction;
        this.editText = editText;
        this.frameLayout = frameLayout;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is dismissed through the edit field before its frame disappears.
        TextEntryHelper.hideKeyboard(this.renameAction.row.actions.cacheDialog.context, this.editText);
        this.frameLayout.setVisibility(View.INVISIBLE);
    }
}
