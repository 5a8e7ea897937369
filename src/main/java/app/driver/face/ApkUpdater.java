/*
 * Shows an update prompt, downloads a new APK over HTTP on a background thread and hands it to the
 * system installer. showPopup stores the URL and version code, and tapping update goes through
 * checkInstallPermission, which opens the progress dialog and then starts DownloadThread. The
 * thread streams the file into a per-app download folder and reports through handler messages: 1
 * for progress, 2 for finished (which calls installApk) and 3 for failure. The fields context,
 * apkUrl, apkVersionCode, apkFile, dialog and the static progressBar are shared between these
 * steps, so showProgressDialog must run before startDownload.
 */
package app.driver.face;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载apk升级
 *
 */
public class ApkUpdater {
    /**
     * apkUrl is set only by showPopup, while storageRoot and downloadDir are recomputed by each
     * download run.
     */
    private String apkUrl, storageRoot, downloadDir;//apk下载地址、总存储路径、下载目录
    /**
     * Used as the APK file name, so version 120 is saved as download/120.apk and replaces any
     * earlier file of that name.
     */
    private int apkVersionCode;// 版本号
    /**
     * Written by DownloadThread and read by installApk, so it stays null until a download has
     * reached the point of creating the file.
     */
    private File apkFile;// 下载APK文件

    /**
     * 更新状态
     */
    private int progress;//进度条
    /**
     * Replaced on every showPopup call; a previous window that is still showing is dismissed
     * first.
     */
    public PopupWindow popupWindow;
    /**
     * Static and assigned in showProgressDialog; handler message 1 writes progress into it, so it
     * must be set before the download starts.
     */
    private static ProgressBar progressBar;

    /**
     * Checked after each chunk is written; while it is false the download loop runs until the end
     * of the stream.
     */
    private boolean cancelled = false;//取消更新

    /**
     * Kept from showPopup or checkInstallPermission and used later by installApk, the handler and
     * openUnknownSourcesSettings.
     */
    private Context context;
    /**
     * Progress dialog created in showProgressDialog and closed by DownloadThread when it finishes,
     * whatever the outcome.
     */
    private AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;//建造者
    private Button cancelButton;

    List<Object> list = new ArrayList<>();

    /**
     * 获取当前版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so callers get 0 rather than an exception.
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            //1.获取包名
            String packageName = context.getPackageName();
            //2.从系统管理应用服务中获取应用信息
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            //3.获取版本号
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示升级弹出框
     */
    @SuppressLint("NewApi")
    public void showPopup(Context context, String message, int state, String apkurl, int versionCode) {
        // These three values are kept for the later download, which runs only after the user taps
        // update.
        this.context = context;
        this.apkUrl = apkurl;
        this.apkVersionCode = versionCode;
        // 初始化
        final View popupView = LayoutInflater.from(context).inflate(R.layout.window_update, null);
        // Closes a popup left open by an earlier call, so two prompts from this object do not
        // stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The focusable value passed here is overridden to false just below.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置外部是否能关闭popupwindow
        popupWindow.setOutsideTouchable(false);
        // 设置不可获取焦点
        popupWindow.setFocusable(false);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        RelativeLayout rl_content = popupView.findViewById(R.id.rl_content);
        TextView tv_message = popupView.findViewById(R.id.message);
        tv_message.setText(message);
        cancelButton = popupView.findViewById(R.id.btn_update_cancel);
        // State 2 hides the cancel button and leaves update as the only choice; any other state
        // keeps it visible.
        switch (state) {
            case 2:
                cancelButton.setVisibility(View.GONE);
                break;
        }
        // 关闭弹窗并检查安装权限后开始更新
        View updateNowButton = popupView.findViewById(R.id.btn_update_now);
        updateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first and then checking permission leads either to the settings
                // prompt or straight to the progress dialog and download.
                popupWindow.dismiss();
                checkInstallPermission(ApkUpdater.this.context);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Cancelling only records an EventLogger entry; no download is started.
                EventLogger.put("dianji", "1");
            }
        });

        // {平移动画} 修改此处from-to可以改变整体UI页面所在位置
        // fromX=0:平移初始横坐标
        // toX=0:平移最终横坐标
        // fromY=100:平移初始纵坐标：比最外层RelativeLayout考前100；
        // toY=0：平移最终纵坐标
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 100f, 0f); // 前两个控制横坐标，后两个控制纵坐标
        translateAnimation.setDuration(200);
        // 平移动画效果：从界面之下平移到正常位置
        rl_content.setAnimation(translateAnimation);
        // The context must be an Activity, because the cast is used to find its content view as
        // the anchor on which the popup is centred.
        popupWindow.showAtLocation(((Activity) context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * 安装APK文件
     */
    public void installApk(Context context) {
        // On API 24 and up the APK is exposed through a content URI, because file URIs shared with
        // another app are refused there; older versions get a plain file URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the FileProvider declared in the app manifest, or
            // getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(context, "com.albevel.wyc.fileProvider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //6.0的安装器只收file地址：让它读得到应用内部存储里的apk
            apkFile.getParentFile().setExecutable(true, false);
            apkFile.setReadable(true, false);
            Uri uri1 = Uri.fromFile(apkFile);
            intent.setDataAndType(uri1, "application/vnd.android.package-archive");
        }
        // apkFile must already point to the finished download; this method is normally reached
        // through handler message 2.
        context.startActivity(intent);
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created this ApkUpdater; DownloadThread uses it to reach that thread for UI work.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1 is a progress update, sent after every read, including the final one.
                case 1:
                    progressBar.setProgress(progress);
                    break;
                // 2 means the end of the stream was reached, and installation starts on the
                // handler's thread.
                case 2:
                    //下载完成，安装apk
                    installApk(context);
                    break;
                // 3 is sent when the URL is malformed or when any connection, read or write step
                // throws.
                case 3:
                    //下载失败
                    ToastUtils.show("下载失败，请稍后重试");
                    break;
            }
        }
    };

    /**
     * Runs the whole download off the calling thread and reports only through handler messages.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            // If external storage is not mounted, nothing is downloaded and no message is sent,
            // but the dialog is still closed at the end.
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    /* 获取存储卡的路径 */
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        //Android 11及以上使用应用专属目录
                        storageRoot = MyApp.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/";
                    } else {
                        //其他版本的外部存储其他应用也能写，使用应用内部存储
                        storageRoot = MyApp.getAppContext().getFilesDir().getAbsolutePath() + "/";
                    }
                    // 创建临时文件夹，存放下载的apk文件
                    downloadDir = storageRoot + "download";
                    // The storage root is the external app-specific folder above API 29 and the
                    // internal files folder otherwise; a bad apkUrl ends in message 3 through
                    // MalformedURLException.
                    URL url = new URL(apkUrl);
                    // 获取HttpURLConnection连接对象
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    is = conn.getInputStream();
                    // mkdir creates only the last folder, which is enough because both possible
                    // roots are the app's own existing folders.
                    File file = new File(downloadDir);
                    // 判断文件夹是否存在，如果不存在，
                    // 则创建文件夹
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    //下载完成的apk完整路径
                    apkFile = new File(downloadDir, apkVersionCode + ".apk");
                    // 创建文件写入流
                    fos = new FileOutputStream(apkFile);
                    // Total bytes read so far, used with the Content-Length to compute the
                    // percentage.
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 循环写入
                    do {
                        // read returns -1 at the end of the stream, and that value is added to
                        // count before the end check.
                        int numread = is.read(buf);
                        // Example: with a length of 2,048,000 and a count of 1,024,000, progress
                        // is (1024000 / 2048000) * 100 = 50.
                        count += numread;
                        // 更新进度条
                        progress = (int) (((float) count / length) * 100);
                        // Progress is posted before the end check, so one last update goes out
                        // even on the final read.
                        handler.sendEmptyMessage(1);
                        // 下载完成
                        if (numread <= 0) {
                            // Completion is signalled only here, after a read of zero or less;
                            // leaving the loop through cancelled sends no message.
                            handler.sendEmptyMessage(2);
                            // 跳出循环
                            break;
                        }
                        // 写入
                        fos.write(buf, 0, numread);
                    } while (!cancelled);// 点击取消停止下载
                    // The streams are closed here on success and again in finally; closing an
                    // already closed stream has no effect.
                    fos.close();
                    is.close();
                }
            } catch (final MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } catch (final IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } finally {
                // 读写出错时也关闭流和连接
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Disconnect releases the connection whichever path the try block took.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Runs after success, failure or the unmounted case, so dialog must have been created
            // by showProgressDialog before startDownload.
            dialog.dismiss();
        }
    }

    /**
     * 下载并安装新版本
     */
    public void startDownload() {
        // Each call starts a new thread and returns at once; results arrive through the handler.
        new DownloadThread().start();
    }

    /**
     * 提示下载进度
     */
    public void showProgressDialog() {
        // Built on ActivityUtils.getTopActivity(), so an activity must be in front when the
        // download is requested.
        dialogBuilder = new AlertDialog.Builder(ActivityUtils.getTopActivity());
        View view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.update_progress_dialog, null);
        dialogBuilder.setView(view);
        // Sets the static progressBar that handler message 1 updates.
        progressBar = view.findViewById(R.id.update_progress);
        // Not cancelable, so the dialog stays open until DownloadThread dismisses it.
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.show();
    }

    /**
     * Sent with the settings screen so that the top activity can recognise the result in
     * onActivityResult.
     */
    private static final int INSTALL_PACKAGES_REQUEST_CODE = 1001;

    /**
     * 判断 安 装 未 知 应 用 权 限 是 否 打 开（仅在 Android 8.0 上判断）
     */
    public void checkInstallPermission(final Context mContext) {
        context = mContext;
        boolean canStart = false;
        // The check runs only when SDK_INT is exactly O (26); every other level, lower or higher,
        // downloads straight away.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.O && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // canRequestPackageInstalls reports whether the user has allowed this app to
                // install packages.
                canStart = mContext.getPackageManager().canRequestPackageInstalls();
                if (!canStart) {//去打开安全来源
                    // When installs are not allowed, the OK button only opens settings; the
                    // download is not started on this path, so the user has to trigger the update
                    // again.
                    showConfirmDialog(mContext, "安装权限", "需要打开允许来自此来源，请去设置中开启此权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //注意这个是8.0新API
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //打开设置--->未知应用安装
                                ApkUpdater.this.openUnknownSourcesSettings();
                            }
                        }
                    });
                } else {//直接执行安装程序
                    showProgressDialog();//提示下载进度
                    startDownload();//下载新版本
                }
            }
        } else {
            //直接执行安装程序，不用判断授权
            showProgressDialog();//提示下载进度
            startDownload();//下载新版本
        }
    }

    private void openUnknownSourcesSettings() {
        // Uses the context saved by checkInstallPermission to open this app's own entry in the
        // unknown-sources settings.
        Uri packageURI = Uri.parse("package:" + this.context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ActivityUtils.getTopActivity().startActivityForResult(intent, INSTALL_PACKAGES_REQUEST_CODE);
    }

    /**
     * 打开或关闭 安 装 未 知 应 用 提 示
     */
    public void showConfirmDialog(Context activity, String title, String message, DialogInterface.OnClickListener okListener) {
        // A non-cancelable dialog with one button, so it closes only through OK, which also runs
        // okListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", okListener);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.app_logo);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
