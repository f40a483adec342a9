// Stand-in for the Drive Android API's resource id: the resource's path.
package com.google.android.gms.drive;

import java.io.File;

public class DriveId {
    private final File file;

    DriveId(File file) {
        this.file = file;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(file);
    }

    public DriveFolder asDriveFolder() {
        return new DriveFolder(file);
    }
}
