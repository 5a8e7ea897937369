package app.driver.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.example.flycotablayout_lib.album.PictureSelectionModel;
import com.example.flycotablayout_lib.album.PictureSelector;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Helpers for compressing a bitmap to a file and opening the image picker.
 */
public class ImageUtils {

    /**
     * The bitmap is encoded once at quality 100, then re-encoded at a lower quality depending on
     * that size in KiB: above 10240 uses 5, above 5120 uses 20, above 1024 uses 30, and anything
     * else stays at 100. For example, 6000 KiB is re-encoded at quality 20. The bytes are always
     * JPEG, despite the ".png" name below.
     */
    public static File compressToFile(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division truncates, so 1024 KiB plus a few bytes does not count as above 1 MB.
        if (baos.toByteArray().length / 1024 > 10 * 1024) {//判断如果图片大于10M,进行压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            bitmap.compress(Bitmap.CompressFormat.JPEG, 5, baos);//第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        } else if (baos.toByteArray().length / 1024 > 5 * 1024) {//判断如果图片大于5M,进行压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);//第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        } else if (baos.toByteArray().length / 1024 > 1 * 1024) {//判断如果图片大于1M,进行压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);//第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        }

        // The date names the second; the random part keeps two pictures compressed in the same
        // second (the upload threads wake together) in files of their own.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        // 获取 Date 对象
        Date date = new java.util.Date(System.currentTimeMillis());


        // 格式化日期
        String formattedDate = sdf.format(date);

        File file;
        // Above API 29, the app-specific external directory is used instead of the shared external
        // storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = new File(MyApp.getApplications().getApplication().getExternalFilesDir(null).getAbsolutePath(), formattedDate + "_" + UUID.randomUUID() + ".png");
        } else {
            file = new File(Environment.getExternalStorageDirectory(), formattedDate + "_" + UUID.randomUUID() + ".png");
        }
        // The file is returned even when writing fails, so it may be missing or partial.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                Log.d("lxl", "compressImage: " + e.getMessage());
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not write and flush succeed.
                fos.close();
            }
        } catch (IOException e) {
            Log.d("lxl", "compressImage: " + e.getMessage());
            e.printStackTrace();
        }

        return file;
    }


    /**
     * 打开图片选择器
     */
    public static void openImagePicker(Activity activity, int requestCode,boolean isCamera) {
        // mimeType is used only in the camera branch, and the other branch reads the default
        // again.
        int mimeType=DefaultValues.imageMimeType();
        if (isCamera){
            // Both branches apply identical options and differ only in the first selector call.
            PictureSelectionModel selector = PictureSelector.create(activity).openCamera(mimeType);
            selector.theme(R.style.Matisse_Dracula);
            selector.maxSelectNum(1);
            selector.minSelectNum(1);
            selector.imageSpanCount(4);
            selector.showCameraEntry(true);
            selector.glideOverride(160, 160);
            selector.gridHorizontalSpacing(4);
            selector.gridVerticalSpacing(4);
            selector.forResult(requestCode);
        }else{
            PictureSelectionModel selector = PictureSelector.create(activity).openGallery(DefaultValues.imageMimeType());
            selector.theme(R.style.Matisse_Dracula);
            selector.maxSelectNum(1);
            selector.minSelectNum(1);
            selector.imageSpanCount(4);
            selector.showCameraEntry(true);
            selector.glideOverride(160, 160);
            selector.gridHorizontalSpacing(4);
            selector.gridVerticalSpacing(4);
            selector.forResult(requestCode);
        }
    }
}
