package unnamed;

import com.zalvatra.screenmonitor.mvp.entity.FileInfo;

import java.util.List;

/** EventBus event: files picked in the album, for the task that asked for them. */
public class AlbumSelectedEvent {
    private final List<FileInfo> files;
    private final int taskId;
    private final String bucketName;

    public AlbumSelectedEvent(List<FileInfo> files, int taskId) {
        this(files, taskId, null);
    }

    public AlbumSelectedEvent(List<FileInfo> files, int taskId, String bucketName) {
        this.files = files;
        this.taskId = taskId;
        this.bucketName = bucketName;
    }
}
