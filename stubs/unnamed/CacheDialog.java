// Stand-in for a folder-chooser dialog library (not served): lists the sub-folders of the current
// folder (".." goes up); the choose button hands the current folder to the listener.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CacheDialog {
    public interface OnFolderSelectedListener {
        void onFolderSelected(String path, File folder);
    }

    private Context context;
    private boolean cancelable = true;
    private File current;
    private int titleRes, chooseRes, cancelRes;
    private boolean showFolders = true;
    private OnFolderSelectedListener listener;
    private DialogInterface.OnCancelListener cancelListener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable, boolean cancelOnTouchOutside) {
        this.cancelable = cancelable;
    }

    /** A null path starts at the external storage root. */
    public void setInitialPath(String path) {
        current = path == null ? Environment.getExternalStorageDirectory() : new File(path);
    }

    public void setTimeFormat(String format) {
    }

    public void setTitles(int title, int choose, int cancel) {
        titleRes = title;
        chooseRes = choose;
        cancelRes = cancel;
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    public void setShowFolders(boolean showFolders) {
        this.showFolders = showFolders;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    public void build() {
        if (current == null) {
            setInitialPath(null);
        }
    }

    public void show() {
        List<File> folders = new ArrayList<>();
        File[] children = showFolders ? current.listFiles(File::isDirectory) : null;
        if (children != null) {
            Arrays.sort(children);
            folders.addAll(Arrays.asList(children));
        }
        List<String> names = new ArrayList<>();
        File parent = current.getParentFile();
        if (parent != null) {
            names.add("..");
        }
        for (File folder : folders) {
            names.add(folder.getName());
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(titleRes) + "\n" + current.getAbsolutePath())
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    current = parent != null && which == 0 ? parent : folders.get(parent != null ? which - 1 : which);
                    show();
                })
                .setPositiveButton(chooseRes, (d, which) -> listener.onFolderSelected(current.getAbsolutePath(), current))
                .setNegativeButton(cancelRes, (d, which) -> d.cancel())
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .show();
    }
}
