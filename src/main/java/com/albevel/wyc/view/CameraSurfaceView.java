/*
 * Shows a live camera preview on its surface and saves photos cropped to the frame drawn by a
 * CameraTopRectView. Surface callbacks drive the camera's life: surfaceCreated opens it and binds
 * the preview, surfaceChanged configures sizes and starts the preview, and surfaceDestroyed stops
 * and releases it. takePicture works only while the camera is open, between surfaceCreated and
 * surfaceDestroyed. It reconfigures the camera and hands the JPEG to pictureCallback, which
 * rotates it, scales it to the screen, crops it to the frame rectangle, writes it under DCIM and
 * posts its path on the default EventBus as a PhotoMesssage. The camera and photoFile fields are
 * shared by these callbacks.
 */
package com.albevel.wyc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.driver.face.LogUtils;

import com.albevel.wyc.work.bean.PhotoMesssage;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback, Camera.AutoFocusCallback {
    /**
     * Screen size in pixels, set once in the constructor; configCamera uses these instead of the
     * surface size it is given.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Null until surfaceCreated opens the camera, and null again after surfaceDestroyed releases
     * it.
     */
    public Camera camera;
    public SurfaceHolder holder;
    /**
     * Built from the same context and attributes; its frame rectangle and size drive the crop in
     * pictureCallback.
     */
    public CameraTopRectView topRectView;
    /**
     * Overwritten on every saved shot, so it holds the path of the most recent photo.
     */
    public File photoFile;

    public Context context;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the screen size is read first, then the frame view is built, and the holder
     * callback is registered last so the camera opens only once a surface exists. The context must
     * be an Activity, because CameraTopRectView casts it.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initScreenSize(context);
        topRectView = new CameraTopRectView(context, attrs);
        initSurfaceHolder();
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

        @Override
        public void onShutter() {
            LogUtils.log("---------执行到这里了吗+1：shutter");
        }
    };

    private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            LogUtils.log("---------执行到这里了吗+：raw");
        }
    };


    /**
     * @param context 上下文
     *                获取屏幕分辨率
     */
    public final void initScreenSize(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        // Values follow the current orientation, e.g. width 1080 and height 1920 on a portrait
        // phone.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * 初始化SurfaceHolder
     */
    public final void initSurfaceHolder() {
        holder = getHolder();// 绑定SurfaceView，取出SurfaceHolder对象
        // Registering this view makes the three surface callbacks below run as the surface is
        // created, resized and destroyed.
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The null check keeps a repeated surfaceCreated from opening the camera twice. If
        // setPreviewDisplay fails, the error is only printed.
        if(camera == null){
            camera = Camera.open(); // 开启相机
            try {
                camera.setPreviewDisplay(holder); // 摄像头画面显示在Surface上
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Sizes come from the screen, not from the width and height passed in. This assumes
        // surfaceCreated has already opened the camera.
        configCamera(camera, screenWidth, screenHeight);
        camera.startPreview(); // 开启预览
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the camera and setting it to null lets the next surfaceCreated open it again.
        camera.stopPreview(); // 停止预览
        camera.release(); // 释放资源
        camera = null;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Only logs a successful focus; the result is not used anywhere else in this class.
        if (success) {
            LogUtils.log("------onAutoFocus success=" + success);
            System.out.println(success);
        }
    }

    /**
     * 配置摄像头参数
     *
     * @param sWidth  屏幕宽度
     * @param sHeight 屏幕高度
     */
    public final void configCamera(Camera camera, int sWidth, int sHeight) {
        // A null camera makes the whole call do nothing.
        if (null != camera) {
            Camera.Parameters parameters = camera.getParameters();
            // ************** 设置输出照片大小*****************
            List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
            // The ratio is height over width, e.g. 1920/1080 ≈ 1.778. It is compared with width
            // over height of the camera sizes, which are listed landscape, such as 1920x1080.
            float screenRatio = (float) sHeight / (float) sWidth;// 屏幕比例
            Camera.Size picSize = findSizeByRatio(pictureSizeList, screenRatio);
            // When no size has an equal ratio and no 4:3 size exists, the camera's current picture
            // size is kept.
            if (null == picSize) {
                Log.i("CameraSurfaceView", "null == picSize");
                picSize = parameters.getPictureSize();
            }
            // 设置大小
            float w = picSize.width;
            float h = picSize.height;
            parameters.setPictureSize(picSize.width, picSize.height);
            // The view's height fills the screen, and its width follows the picture turned
            // upright. For example, a 1920x1080 picture on a 1920-pixel-tall screen gives
            // 1920*(1080/1920) = 1080 wide.
            this.setLayoutParams(new RelativeLayout.LayoutParams(
                    (int) (sHeight * (h / w)), sHeight));
            // ****************** 设置预览的大小**********************************
            List<Camera.Size> preSizeList = parameters.getSupportedPreviewSizes();
            Camera.Size preSize = findSizeByRatio(preSizeList, screenRatio);
            // Without a match, the preview keeps its current size, whose ratio may differ from the
            // picture's.
            if (preSize != null) {
                LogUtils.log("----------preSize.width="+ preSize.width+" --- preSize.height="+preSize.height);
                parameters.setPreviewSize(preSize.width, preSize.height);
            }

            // 设置照片质量
            parameters.setJpegQuality(100);
            // 设置聚焦
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Cancels any pending autofocus before the new parameters, including the focus mode,
            // are applied.
            this.camera.cancelAutoFocus();
            // 预览画面旋转90度
            this.camera.setDisplayOrientation(90);
            // None of the changes above reach the camera until this call applies the parameters.
            this.camera.setParameters(parameters);
        }
    }

    /**
     * @param pictureSizeList
     * @param screenRatio
     * @return 找出最适合的尺寸
     */
    public final Camera.Size findSizeByRatio(List<Camera.Size> pictureSizeList, float screenRatio) {
        // Returns the first size whose width/height equals screenRatio exactly as floats. For
        // example, 1920x1080 matches a 1080x1920 screen because both divisions round 16/9 the same
        // way. A near ratio such as 2160x1080 (2.0) does not match a 2.111 screen.
        Log.i("CameraSurfaceView", "screenRatio=" + screenRatio);
        Camera.Size size = null;
        for (int i = 0; i < pictureSizeList.size(); i++) {
            Camera.Size pictureSize = pictureSizeList.get(i);
            float picRatio = (float) pictureSize.width / (float) pictureSize.height;// 取得图片的比例
            if (picRatio - screenRatio == 0.0f) {
                size = pictureSize;
                break;
            }
        }
        // 没有与屏幕比例相同的尺寸时，取第一个4:3的尺寸
        if (null == size) {
            Camera.Size tPicSize;
            float expectRatio = (float) 4 / (float) 3;// 期望比例 4:3
            for (int j = 0; j < pictureSizeList.size(); j++) {
                tPicSize = pictureSizeList.get(j);
                float picRatio1 = (float) tPicSize.width
                        / (float) tPicSize.height;
                // Exact equality again: 1600x1200 and 640x480 both give the float of 4/3. An empty
                // list, or one with no 4:3 entry, returns null, which configCamera handles.
                if (picRatio1 == expectRatio) {
                    size = tPicSize;
                    break;
                }
            }
        }
        return size;
    }

    /**
     * Needs an open camera; outside the surfaceCreated to surfaceDestroyed window the camera field
     * is null. The shutter and raw callbacks are passed as null, so only the JPEG reaches
     * pictureCallback.
     */
    public void takePicture(){
        configCamera(camera, screenWidth, screenHeight);
        camera.takePicture(null, null, pictureCallback);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        // Kept on the callback object and replaced on each shot.
        public Bitmap rotatedBitmap;

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            topRectView.draw(new Canvas());
            BufferedOutputStream bos = null;
            Bitmap bitmap = null;
            try {
                // decodeByteArray returns null for data it cannot decode; the getHeight call below
                // then throws and control lands in the catch.
                bitmap = BitmapFactory.decodeByteArray(data, 0,
                        data.length);

                // Without mounted external storage nothing is written and bos stays null, so no
                // event is posted for this shot.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Matrix m = new Matrix();
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    // 旋转90度
                    m.setRotate(90);
                    // Rotating by 90 degrees turns the landscape image upright, e.g. 1920x1080
                    // becomes 1080x1920, matching the preview's display orientation.
                    rotatedBitmap = Bitmap
                            .createBitmap(bitmap, 0, 0, width,
                                    height, m, true);
                    LogUtils.log("---------执行到这里了吗+3");
                    // The name is IMG_ followed by the current epoch milliseconds, in an IMMQY
                    // folder under the public DCIM directory.
                    String photo = "IMMQY/IMG_"
                            + String.valueOf(new Date().getTime() + ".jpg");
                    photoFile = new File(Environment
                            .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM)
                            .getAbsolutePath(), photo);
                    // Creates the folder on first use.
                    if (!photoFile.getParentFile().exists()) {
                        photoFile.getParentFile().mkdirs();
                    }

                    LogUtils.log("---------自定义照片保存路径："
                            + photoFile.getPath());
                    bos = new BufferedOutputStream(
                            new FileOutputStream(photoFile));
                    // Scaling to the frame view's full size (screen width by screen height) puts
                    // the image in the frame rectangle's coordinates, so those bounds can crop it
                    // directly. For example, on a 1080x1920 screen a frame at left 20, top 632,
                    // size 1040x656 is cut from the scaled image.
                    Bitmap big = Bitmap.createScaledBitmap(rotatedBitmap,
                            topRectView.getViewWidth(),
                            topRectView.getViewHeight(), true);
                    // 按取景框裁剪
                    bitmap = Bitmap.createBitmap(big,
                            topRectView.getRectLeft(),
                            topRectView.getRectTop(),
                            topRectView.getRectRight()
                                    - topRectView.getRectLeft(),
                            topRectView.getRectBottom()
                                    - topRectView.getRectTop());
                    // Written at JPEG quality 100. The cropped bitmap has replaced the decoded one
                    // in bitmap, so it is what the finally block recycles.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                } else {
                    Toast.makeText(context, "没有检测到内存卡",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // If storage is not mounted or an earlier step threw, bos is null here and no
                    // file was opened for this shot; bitmap is null if decoding failed.
                    if (bos != null) {
                        // An IOException from flush or close jumps to the catch below and skips
                        // the recycle, the preview restart and the event.
                        bos.flush();
                        bos.close();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // The preview halts after a picture is taken, so it is stopped and restarted
                    // here, ready for the next shot.
                    CameraSurfaceView.this.camera.stopPreview();
                    CameraSurfaceView.this.camera.startPreview();
                    // Posts the saved path, only when this shot's file was opened.
                    if (bos != null) {
                        EventBus.getDefault().post(new PhotoMesssage(photoFile.getPath()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    };

}
