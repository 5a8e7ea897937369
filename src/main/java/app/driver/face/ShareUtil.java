/*
 * Turns a view into an image and stores it in the device's image collection. capture draws the
 * view into a bitmap of its current size. save inserts a MediaStore entry, writes the bitmap into
 * it as PNG, and shows a toast with the outcome.
 */
package app.driver.face;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

public final class ShareUtil {

    /**
     * 把 view 当前画出的内容截成图片
     */
    public static Bitmap capture(View view) {
        // The view must already be laid out: createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存到系统相册（媒体库）并提示结果；失败时返回null
     */
    public static Uri save(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The name is the current time in milliseconds, so two saves in the same millisecond share
        // a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A failed insert gives a null uri and a null stream, which takes the same failure path as
        // a write error. try-with-resources closes the stream in both cases.
        try (OutputStream out = uri == null ? null : resolver.openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no media store entry");
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.show("保存失败");
            return null;
        }
        ToastUtils.show("已保存到相册");
        return uri;
    }
}
