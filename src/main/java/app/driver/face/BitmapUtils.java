/*
 * Decodes an image file in two passes: the first reads bounds only, and the second decodes with
 * the chosen sample size.
 */
package app.driver.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {

    /**
     * 按目标宽高取2的幂缩小采样后解码图片文件
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles while a further halving still meets both requested sizes. Example: a 4000x3000
        // image with a 1000x750 request goes 1, 2, 4 and stops at 4000/8=500, so it decodes at
        // 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
