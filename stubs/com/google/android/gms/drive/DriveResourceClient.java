// Stand-in for the Drive Android API's resource client: folders and files kept on disk under one account's app folder.
package com.google.android.gms.drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DriveResourceClient {
    private final File appFolder;

    DriveResourceClient(File appFolder) {
        this.appFolder = appFolder;
    }

    public Task<DriveFolder> getAppFolder() {
        appFolder.mkdirs();
        return Tasks.forResult(new DriveFolder(appFolder));
    }

    public Task<MetadataBuffer> listChildren(DriveFolder folder) {
        List<Metadata> children = new ArrayList<>();
        File[] files = folder.file.listFiles();
        if (files != null) for (File file : files) children.add(new Metadata(file));
        return Tasks.forResult(new MetadataBuffer(children));
    }

    public Task<DriveFolder> createFolder(DriveFolder parent, MetadataChangeSet changes) {
        File folder = new File(parent.file, changes.title);
        // Fails when a folder of that title exists, whereas Drive allows two resources with one
        // title.
        if (!folder.mkdirs()) return Tasks.forException(new IOException("Cannot create " + changes.title));
        return Tasks.forResult(new DriveFolder(folder));
    }

    public Task<DriveContents> createContents() {
        return Tasks.forResult(new DriveContents(null, DriveFile.MODE_WRITE_ONLY));
    }

    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changes, DriveContents contents) {
        // Overwrites a file of the same title, where Drive would add a second file beside it.
        File file = new File(parent.file, changes.title);
        try {
            write(file, contents);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new DriveFile(file));
    }

    public Task<DriveContents> openFile(DriveFile file, int mode) {
        if (mode == DriveFile.MODE_READ_ONLY && !file.file.isFile()) return Tasks.forException(new IOException("No such file"));
        return Tasks.forResult(new DriveContents(file.file, mode));
    }

    /**
     * The change set is ignored, while Drive applies it to the file's metadata.
     */
    public Task<Void> commitContents(DriveContents contents, MetadataChangeSet changes) {
        try {
            write(contents.file, contents);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> discardContents(DriveContents contents) {
        return Tasks.forResult(null);
    }

    private static void write(File file, DriveContents contents) throws IOException {
        if (file == null || contents.mode != DriveFile.MODE_WRITE_ONLY) throw new IOException("Contents not open for writing");
        try (FileOutputStream out = new FileOutputStream(file)) {
            contents.written.writeTo(out);
        }
    }
}
