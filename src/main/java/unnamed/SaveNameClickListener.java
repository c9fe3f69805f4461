/*
 * Saves a rename from a button click and follows the same three steps as the keyboard's Done
 * handler. It stores the text through the dialog's setName, hides the keyboard, then hides the
 * input frame.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

class SaveNameClickListener implements View.OnClickListener {
    final RenameAction renameAction;
    final EditText editText;
    final FrameLayout frameLayout;

    SaveNameClickListener(RenameAction renameAction, EditText editText, FrameLayout frameLayout) {
        this.renameAction = renameAction;
        this.editText = editText;
        this.frameLayout = frameLayout;
    }

    @Override
    public void onClick(View view) {
        // The name is read from the field at click time, so any edits made up to the click are
        // included.
        this.renameAction.row.actions.cacheDialog.setName(this.editText.getText().toString());
        // The keyboard is released through the edit field while the field is still visible.
        TextEntryHelper.hideKeyboard(this.renameAction.row.actions.cacheDialog.context, this.editText);
        // INVISIBLE hides the frame but keeps its space in the layout.
        this.frameLayout.setVisibility(View.INVISIBLE);
    }
}
