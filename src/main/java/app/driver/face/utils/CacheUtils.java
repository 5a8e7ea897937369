/*
 * Measures and empties the app's internal cache directory by walking it recursively and summing
 * file lengths.
 */
package app.driver.face.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public final class CacheUtils {

    /**
     * 缓存目录大小：不足1M按k（"0k"为空），否则按M保留两位
     */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (size < 1024 * 1024) {
            // Integer division floors the result: 1500 bytes shows "1k".
            return size / 1024 + "k";
        }
        // Example: 3670016 bytes is 3.5 MB and shows as "3.50M".
        return new DecimalFormat("0.00").format(size / 1024.0 / 1024.0) + "M";
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles is null for unreadable or missing paths, which count as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subdirectories are emptied first because File.delete only removes empty
                // directories; the cache directory itself is kept.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
