/*
 * Deletes the file at the given path if it exists and ignores whether the delete succeeded.
 */
package com.pridatra.app.tools;

import java.io.File;

public class FileUtil {
    public static void deleteFile( String downloadPath) {
        File fileDelete = new File(downloadPath);
        if (fileDelete.exists())
            fileDelete.delete();
    }
}
