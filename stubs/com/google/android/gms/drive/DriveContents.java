// Stand-in for the Drive Android API's open contents: reads the file, or collects what is written until committed.
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {
    final File file;
    final int mode;
    final ByteArrayOutputStream written = new ByteArrayOutputStream();

    DriveContents(File file, int mode) {
        this.file = file;
        this.mode = mode;
    }

    public InputStream getInputStream() {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public OutputStream getOutputStream() {
        return written;
    }
}
