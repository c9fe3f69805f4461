/*
 * Commits a rename when the keyboard's Done action fires. It passes the field's text to the
 * dialog's setName, hides the keyboard, then hides the input frame.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

class EditorActionSubmitListener implements TextView.OnEditorActionListener {
    final RenameAction renameAction;
    final EditText editText;
    final FrameLayout frameLayout;

    EditorActionSubmitListener(RenameAction renameAction, EditText editText, FrameLayout frameLayout) {
        this.renameAction = renameAction;
        this.editText = editText;
        this.frameLayout = frameLayout;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning false for any other action leaves it to the default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // The text is read when Done is pressed and is stored as a plain String.
        this.renameAction.row.actions.cacheDialog.setName(this.editText.getText().toString());
        TextEntryHelper.hideKeyboard(this.renameAction.row.actions.cacheDialog.context, this.editText);
        this.frameLayout.setVisibility(View.INVISIBLE);
        // Returning true marks the Done action as consumed.
        return true;
    }
}
