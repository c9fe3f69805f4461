package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Saves the name when the keyboard's Done action fires, the same as the save button.
 */
class EditorActionSubmitListener implements TextView.OnEditorActionListener {
    final RenameAction renameAction;
    final EditText val$etextName;
    final FrameLayout val$frameLayout;

    EditorActionSubmitListener(RenameAction renameAction, EditText editText, FrameLayout frameLayout) {
        this.renameAction = renameAction;
        this.val$etextName = editText;
        this.val$frameLayout = frameLayout;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            // Returning false lets the system handle any other action.
            return false;
        }
        this.renameAction.row.actions.cacheDialog.setName(this.val$etextName.getText().toString());
        TextEntryHelper.hideKeyboard(this.renameAction.row.actions.cacheDialog.context, this.val$etextName);
        this.val$frameLayout.setVisibility(4);
        // Returning true marks the Done action as consumed.
        return true;
    }
}
