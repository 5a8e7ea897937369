/*
 * Converts images used for QR display. toBitmap decodes a base64 image string. createWithLogo
 * encodes text into a black-and-white matrix, turns it into an ARGB bitmap, and optionally stamps
 * a logo in the centre.
 */
package app.driver.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeUtils {

    /**
     * base64 图片（可带 "data:image/png;base64," 前缀）转 Bitmap
     */
    public static Bitmap toBitmap(String base64) {
        // Drops everything up to and including the first comma; with no comma, indexOf gives -1
        // and the whole string is decoded. decodeByteArray returns null when the bytes are not an
        // image.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 生成中间带 logo 的二维码；内容无法编码时返回null
     */
    public static Bitmap createWithLogo(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High error correction lets the code still scan with its centre covered by the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone, so the code fills more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: module (x, y) goes to index y*width+x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // logo 占二维码宽度的1/5，居中
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Keeps the logo's aspect ratio. A 100x50 logo on a 500-wide code becomes 100x50:
            // 500/5=100 and 500*50/100/5=50.
            Bitmap scaled = Bitmap.createScaledBitmap(logo, width / 5, width * logo.getHeight() / logo.getWidth() / 5, true);
            new Canvas(result).drawBitmap(scaled, (width - scaled.getWidth()) / 2f, (height - scaled.getHeight()) / 2f, null);
            return result;
        }
        return bitmap;
    }
}
