package unnamed;

import com.zalvatra.screenmonitor.mvp.entity.FileInfo;

import java.util.List;

/** A screen that shows the files of a folder. */
public interface FileListView {
    void hideProgress();

    void showMessage(String msg);

    void showFileList(List<FileInfo> files);
}
