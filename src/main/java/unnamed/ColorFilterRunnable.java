/*
 * Recolors the dialog's neutral button and the listener's own button to match the dialog's state.
 * In state 1 both get a color filter and the same text color. In any other state the filter is
 * removed and the row's text color is restored. Index 0 of getCompoundDrawables is the left
 * drawable, so each button must have one.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.applovin.sdk.R;

class ColorFilterRunnable
implements Runnable
{
    final ClearFilesClickListener clearFiles;
    
    ColorFilterRunnable(final ClearFilesClickListener clearFiles) {
        this.clearFiles = clearFiles;
    }
    
    @Override
    public void run() {
        if (this.clearFiles.row.actions.cacheDialog.state == 1) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its color with the filter's
            // color.
            final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(-R.anim.abc_fade_in, PorterDuff.Mode.SRC_IN);
            this.clearFiles.row.actions.cacheDialog.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).getCompoundDrawables()[0].setColorFilter(colorFilter);
            this.clearFiles.row.actions.cacheDialog.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(-R.anim.abc_fade_in);
            this.clearFiles.button.getCompoundDrawables()[0].setColorFilter(colorFilter);
            this.clearFiles.button.setTextColor(-R.anim.abc_fade_in);
            // The return keeps the clearing code below from undoing the tint that was just set.
            return;
        }
        // This reset runs for states 0 and 2 alike.
        this.clearFiles.row.actions.cacheDialog.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).getCompoundDrawables()[0].clearColorFilter();
        this.clearFiles.row.actions.cacheDialog.alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(this.clearFiles.row.textColor);
        this.clearFiles.button.getCompoundDrawables()[0].clearColorFilter();
        this.clearFiles.button.setTextColor(this.clearFiles.row.textColor);
    }
}
