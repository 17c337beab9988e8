/*
 * Keeps files under the app's private files directory. It builds timestamped paths in a temp
 * subfolder and writes byte arrays to given paths, creating any missing parent folders. It also
 * clears that temp folder and the JPEG files at the top level. A path from generateTempFileName
 * can go straight to saveFile, which recreates the temp folder after deleteTemporaryFiles has
 * removed it. Create and delete failures surface as IllegalStateException, not as returned flags.
 */
package com.welmerix.bevrageapp.manager;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileManager {
    private Application application;

    @Inject
    public FileManager(Application application) {
        this.application = application;
    }

    public String generateTempFileName(String extension) {
        String tempDir = application.getFilesDir().getAbsolutePath() + File.separator + "temp" + File.separator;
        // The name is the current time in milliseconds, so at millisecond 1234 with extension png
        // the path ends in temp/1234.png. Pass the extension without a dot, because one is added
        // here.
        return tempDir + System.currentTimeMillis() + "." + extension;
    }

    public File saveFile(String filename, byte[] filedata) throws IOException {
        File file = new File(filename);
        // Folders are created only when missing, and a false result from mkdirs stops the save
        // before any file is opened.
        if (!file.getParentFile().exists()) {
            boolean result = file.getParentFile().mkdirs();
            if (!result) {
                throw new IllegalStateException("Can't delete file or folder: " + filename);
            }
        }

        // FileOutputStream replaces any existing file at this path, and the finally block closes
        // it even if write throws.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(filedata);
        } finally {
            fos.close();
        }

        return file;
    }

    public void deleteTemporaryFiles() {
        String path = application.getFilesDir().getAbsolutePath() + File.separator + "temp";
        // This throws IllegalStateException if the temp folder is there and cannot be deleted, and
        // then legacy photos are not removed.
        deleteRecursive(new File(path));
        deleteLegacyPhotos();
    }

    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        boolean result = fileOrDirectory.delete();
        // One that is not there is as good as deleted.
        if (!result && fileOrDirectory.exists()) {
            throw new IllegalStateException("Can't delete file or folder: " + fileOrDirectory.getAbsolutePath());
        }
    }

    /**
     * Removes JPEG photos stored directly in the files directory
     */
    private void deleteLegacyPhotos() {
        for (File file : application.getFilesDir().listFiles()) {
            if (!file.isDirectory()) {
                if (isPhoto(file)) {
                    boolean result = file.delete();
                    if (!result) {
                        throw new IllegalStateException("Can't delete file: " + file.getAbsolutePath());
                    }
                }
            }
        }
    }

    private boolean isPhoto(File file) {
        // Lower-casing makes the match case-insensitive, so PHOTO.JPG and a.Jpeg both count as
        // photos.
        String absoluteFileName = file.getAbsolutePath().toLowerCase();
        return absoluteFileName.endsWith(".jpg") || absoluteFileName.endsWith(".jpeg");
    }
}
