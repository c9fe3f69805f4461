/*
 * Both public load methods go through load. It queries the media store through MediaImages into a
 * fresh list and hands either the list or the error text to the attached view. Nothing happens
 * before attachView or after detachView.
 */
package unnamed;

import com.zalvatra.screenmonitor.App;
import com.zalvatra.screenmonitor.base.BasePresenter;
import com.zalvatra.screenmonitor.mvp.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the images of one media store folder, or of a file type, into its view.
 */
public class FileListPresenter extends BasePresenter {
    private FileListView fileView;

    public void attachView(FileListView view) {
        fileView = view;
    }

    @Override
    public void detachView() {
        fileView = null;
    }

    public void searchFiles(String bucketId) {
        load(bucketId);
    }

    /** Type 1: every image. */
    public void loadFilesByType(int fileType) {
        // The bucket id passed on is null, so every image is selected, whatever fileType is.
        load(null);
    }

    private void load(String bucketId) {
        if (fileView == null) {
            return;
        }
        List<FileInfo> files = new ArrayList<>();
        try {
            MediaImages.collect(App.getAppContext(), bucketId, files);
            fileView.showFileList(files);
        } catch (RuntimeException e) {
            Logger.e(e.toString());
            fileView.showMessage(e.toString());
        }
        // Reached after success and after a caught RuntimeException alike, so the view's progress
        // ends in both cases.
        fileView.hideProgress();
    }
}
