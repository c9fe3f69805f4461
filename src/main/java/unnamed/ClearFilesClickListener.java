/*
 * Handles a click that either toggles a cache dialog between two modes or, when the dialog's state
 * is 2, deletes its cached files. The dialog's state field is shared with ColorFilterRunnable,
 * which reads it to pick button colors. In state 2 every file from the cache manager is recorded,
 * and deletion stops at the first failure. Afterwards the cache is refreshed and the state returns
 * to 0. Otherwise the state flips between 0 and 1 and the buttons are recolored.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class ClearFilesClickListener implements View.OnClickListener {
    final Actions.Row row;
    final Button button;

    ClearFilesClickListener(Actions.Row row, Button button) {
        this.row = row;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // The row's callback runs before the state is read, so any state change it makes decides
        // the branch below.
        this.row.onClickRunnable.run();
        if (this.row.actions.cacheDialog.state == 2) {
            File[] files;
            // after the first failed delete, the remaining files are only recorded
            boolean ok = true;
            files = this.row.actions.cacheDialog.cacheManager.getFiles();
            int length = files.length;
            int i = 0;
            while (i < length) {
                final File file = files[i];
                // Each file is recorded under its absolute path, including files that are never
                // deleted.
                this.row.actions.cacheDialog.fileList.add(file.getAbsolutePath(), file);
                if (ok) {
                    try {
                        this.row.actions.cacheDialog.deleteFile(file);
                    } catch (IOException exc) {
                        // The exception's own message is shown to the user as a long toast.
                        Toast.makeText(this.row.actions.cacheDialog.context, exc.getMessage(), Toast.LENGTH_LONG).show();
                        ok = false;
                    }
                }
                i++;
            }
            // The refresh runs only after the loop, so one refresh covers every deletion.
            this.row.actions.cacheDialog.cacheManager.refresh();
            this.row.actions.cacheDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
            this.row.actions.cacheDialog.state = 0;
            this.row.actions.cacheDialog.updateButtons();
        } else {
            // A state of 1 becomes 0, and a state of 0 becomes 1.
            this.row.actions.cacheDialog.state = this.row.actions.cacheDialog.state == 1 ? 0 : 1;
            // The runnable is built once and kept on the dialog, so later runs reuse the listener
            // that first created it.
            if (this.row.actions.cacheDialog.colorFilterRunnable == null) {
                this.row.actions.cacheDialog.colorFilterRunnable = new ColorFilterRunnable(this);
            }
            this.row.actions.cacheDialog.colorFilterRunnable.run();
        }
    }
}
