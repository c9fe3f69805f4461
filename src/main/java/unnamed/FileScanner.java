package unnamed;

import com.zalvatra.screenmonitor.mvp.entity.FileInfo;
import com.zalvatra.screenmonitor.utils.FormatUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Turns files on disk into FileInfo entries: the file itself, or the files of a folder that the
 * filter (null for all) accepts.
 */
public class FileScanner {
    public static void scanFiles(List<FileInfo> out, String path, int type, FileFilter filter, String account) {
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles(filter);
            if (children != null) {
                for (File child : children) {
                    scanFiles(out, child.getAbsolutePath(), type, filter, account);
                }
            }
        } else if (file.exists()) {
            out.add(new FileInfo(file.getAbsolutePath(), file.getName(),
                    FormatUtils.formatDateTime(file.lastModified()),
                    FormatUtils.formatFileSize(file.length(), "#0.00"), type));
        }
    }
}
