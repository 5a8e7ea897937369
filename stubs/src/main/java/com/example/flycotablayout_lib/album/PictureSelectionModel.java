// Replacement for the image picker module's selection options (module com.example.flycotablayout_lib
// .album, PictureSelector 2.x-like; not published anywhere): set by chained calls, then forResult
// starts the system camera or gallery (see PictureSelector for the result contract). theme,
// imageSpanCount, glideOverride, showCameraEntry and the grid spacings describe the module's own album
// page; the system camera and gallery draw their own screens, so these are kept here and not sent.
package com.example.flycotablayout_lib.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class PictureSelectionModel {

    private static final String FILE_PROVIDER_AUTHORITY = "com.albevel.wyc.fileProvider";

    private final Activity activity;
    private final int mimeType;
    private final boolean camera;
    private int themeId;
    private int maxSelectNum = 1;
    private int minSelectNum;
    private int imageSpanCount;
    private int overrideWidth;
    private int overrideHeight;
    private boolean showCameraEntry;
    private int gridHorizontalSpacing;
    private int gridVerticalSpacing;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * Style of the album page.
     */
    public PictureSelectionModel theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /**
     * Most files one pick may give; above 1 the gallery allows several.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Fewest files the album page accepts.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /**
     * Thumbnails per row of the album grid.
     */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /**
     * Size in pixels the album grid's thumbnails are decoded at.
     */
    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /**
     * Whether the album grid starts with a tile that opens the camera.
     */
    public PictureSelectionModel showCameraEntry(boolean showCameraEntry) {
        this.showCameraEntry = showCameraEntry;
        return this;
    }

    /**
     * Space between the album grid's columns, in dp.
     */
    public PictureSelectionModel gridHorizontalSpacing(int spacing) {
        this.gridHorizontalSpacing = spacing;
        return this;
    }

    /**
     * Space between the album grid's rows, in dp.
     */
    public PictureSelectionModel gridVerticalSpacing(int spacing) {
        this.gridVerticalSpacing = spacing;
        return this;
    }

    /**
     * Starts the camera or the gallery; the picked files come back to the activity's
     * onActivityResult with this request code.
     */
    public void forResult(int requestCode) {
        boolean video = mimeType == PictureSelector.TYPE_VIDEO;
        Intent intent;
        if (camera) {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
            Uri output = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PictureSelector.pendingCameraPath = file.getAbsolutePath();
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(video ? "video/*" : mimeType == PictureSelector.TYPE_ALL ? "*/*" : "image/*");
            if (maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            PictureSelector.pendingCameraPath = null;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
