// Stand-in for the Drive Android API's metadata of one resource.
package com.google.android.gms.drive;

import java.io.File;

public class Metadata {
    private final File file;

    Metadata(File file) {
        this.file = file;
    }

    public String getTitle() {
        return file.getName();
    }

    public boolean isFolder() {
        return file.isDirectory();
    }

    public DriveId getDriveId() {
        return new DriveId(file);
    }
}
