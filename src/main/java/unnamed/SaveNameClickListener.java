package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Saves the typed name, then hides the keyboard and the input frame.
 */
class SaveNameClickListener implements View.OnClickListener {
    final RenameAction renameAction;
    final EditText val$etextName;
    final FrameLayout val$frameLayout;

    SaveNameClickListener(RenameAction renameAction, EditText editText, FrameLayout frameLayout) {
        this.renameAction = renameAction;
        this.val$etextName = editText;
        this.val$frameLayout = frameLayout;
    }

    @Override
    public void onClick(View view) {
        this.renameAction.row.actions.cacheDialog.setName(this.val$etextName.getText().toString());
        TextEntryHelper.hideKeyboard(this.renameAction.row.actions.cacheDialog.context, this.val$etextName);
        // INVISIBLE (4) hides the frame but keeps its space in the layout.
        this.val$frameLayout.setVisibility(4);
    }
}
