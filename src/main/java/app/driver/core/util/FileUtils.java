package app.driver.core.util;

import android.net.Uri;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file at path; returns false when there was nothing to delete or it could not be
     * removed.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // isFile comes first, so a directory or a missing path returns false and nothing is
        // deleted.
        return file.isFile() && file.delete();
    }

    /**
     * Resolves a picked media path (a plain path or a file:// Uri string) to the readable file's
     * absolute path.
     */
    public static String resolvePath(String path) {
        return new File(path.startsWith("file:") ? Uri.parse(path).getPath() : path).getAbsolutePath();
    }
}
