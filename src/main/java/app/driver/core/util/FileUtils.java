package app.driver.core.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /**
     * Deletes the file at path; returns false when there was nothing to delete or it could not be
     * removed.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Turns a picked image path into the form the bank-card OCR "image" field takes: the file's
     * bytes Base64-encoded on one line. An unreadable file gives "", which the OCR reply then
     * reports as an error.
     */
    public static String resolvePath(String path) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
