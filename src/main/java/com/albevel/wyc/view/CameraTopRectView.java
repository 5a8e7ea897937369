/*
 * Draws the capture overlay: the screen dimmed around a clear frame, red corner marks outlining
 * the area to keep, and a text slot above the frame. All geometry is computed once in the
 * constructor from the display size and a 20dp margin. The getters expose it so CameraSurfaceView
 * can crop photos to the same rectangle.
 */
package com.albevel.wyc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import app.driver.face.util.DensityUtils;

/**
 * 相机取景框视图
 */

public class CameraTopRectView extends View {

    /** 取景框（矩形）的高度 */
    public int rectHeight;
    /** 取景框（矩形）的宽度 */
    public int rectWidth;
    /** 取景框距屏幕左边的距离 */
    public int rectLeft;
    /** 取景框距屏幕顶部的距离 */
    public int rectTop;
    /** 取景框右边的横坐标 */
    public int rectRight;
    /** 取景框底边的纵坐标 */
    public int rectBottom;

    /**
     * viewWidth and displayHeight copy the screen size; getViewHeight returns screenHeight.
     */
    public int viewWidth;
    public int screenHeight;
    public int screenWidth;
    public int displayHeight;
    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        screenWidth  =  wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
            viewWidth=screenWidth;
        displayHeight=screenHeight;
       // The margin is 20dp converted to pixels, e.g. 40 px at density 2, and is split evenly
       // between left and right.
       int margin=DensityUtils.dp2px(activity,20);
        rectWidth=viewWidth-margin;
        // Keeps width to height at 85.6 to 54. rectWidth*54 is computed as an int before the
        // double division, e.g. 1040*54 = 56160, divided by 85.6 = 656.07, cut to 656.
        rectHeight = (int) (rectWidth*54/85.6);
        // Centers the frame: on a 1080x1920 screen with a 40 px margin, top = (1920-656)/2 = 632,
        // left = 20, bottom = 1288 and right = 1060.
        rectTop = (screenHeight-rectHeight)/2;
        rectLeft = (viewWidth-rectWidth)/2;
        rectBottom = rectTop +rectHeight;
        rectRight = rectLeft + rectWidth;
        // 取景框四角的每一条边的长度
        cornerLength = screenWidth / 8;
        // 画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);// 抗锯齿
        linePaint.setColor(Color.rgb(221, 66, 47));// 红色
        linePaint.setStyle(Paint.Style.STROKE);// 设置空心
        linePaint.setStrokeWidth(5f);// 设置边框的线宽
        linePaint.setAlpha(255);// 设置透明度，0-255
        // 设置画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 设置抗锯齿
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(35f);
        // The text slot spans from 80 px to 10 px above the frame's top edge.
        rect = new Rect(rectLeft, rectTop - 80, rectRight, rectTop - 10);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centers the text box vertically in that slot. fontMetrics.top is negative, so
        // subtracting it moves from the box top down to the baseline.
        int baseline = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textBaseline = baseline;
    }

    /** 提示文字的基准线 */
    public int textBaseline;
    /** 取景框边角的长度 */
    public int cornerLength;
    public Paint linePaint;
    public Paint textPaint;
    public Rect rect;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(rect, textPaint);
        // 画暗色的背景
        textPaint.setColor(0xA0000000);
        // Each dark band is a new Rect stored in the shared rect field, and the four bands cover
        // everything outside the frame. They use screenHeight/2 ± rectHeight/2, which equals
        // rectTop and rectBottom when both heights are even; otherwise the two can differ by a
        // pixel.
        rect  = new Rect(0, rectHeight / 2 + screenHeight / 2,  viewWidth, screenHeight);
        //下面
        canvas.drawRect(rect, textPaint);
        rect  = new Rect(0, 0, viewWidth, screenHeight / 2 - rectHeight / 2);
        //上面
        canvas.drawRect(rect, textPaint);
        rect  = new Rect(0, screenHeight / 2 - rectHeight / 2,(viewWidth-rectWidth)/2, screenHeight / 2 + rectHeight / 2);
        //左面
        canvas.drawRect(rect, textPaint);
        rect  = new Rect(viewWidth-(viewWidth-rectWidth)/2, screenHeight / 2 - rectHeight / 2,viewWidth, screenHeight / 2 + rectHeight / 2);
        //右面
        canvas.drawRect(rect, textPaint);
        // 绘制提示文字
        rect = new Rect(rectLeft, rectTop - 80, rectRight, rectTop - 10);
        textPaint.setColor(Color.WHITE);
        canvas.drawText("", rect.centerX(), textBaseline, textPaint);
        // 画取景框边角
        canvas.drawLine(rectLeft, rectTop, rectLeft + cornerLength, rectTop,
                linePaint); // 左上角
        // Each corner gets a horizontal stroke and a vertical one, each cornerLength long
        // (screenWidth/8, e.g. 135 px on a 1080-wide screen), drawn with the 5 px red linePaint.
        canvas.drawLine(rectRight - cornerLength, rectTop, rectRight, rectTop,
                linePaint); // 右上角
        canvas.drawLine(rectLeft, rectTop, rectLeft, rectTop + cornerLength,
                linePaint);
        canvas.drawLine(rectRight, rectTop, rectRight, rectTop + cornerLength,
                linePaint);
        canvas.drawLine(rectLeft, rectBottom, rectLeft + cornerLength,
                rectBottom, linePaint); // 左下角
        canvas.drawLine(rectRight - cornerLength, rectBottom, rectRight,
                rectBottom, linePaint); // 右下角
        canvas.drawLine(rectLeft, rectBottom - cornerLength, rectLeft,
                rectBottom, linePaint);
        canvas.drawLine(rectRight, rectBottom - cornerLength, rectRight,
                rectBottom, linePaint);
    }
    public int getRectLeft() {
        return rectLeft;
    }
    public int getRectTop() {
        return rectTop;
    }
    public int getRectRight() {
        return rectRight;
    }
    public int getRectBottom() {
        return rectBottom;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Reports the screen height, which CameraSurfaceView uses as the height of the scaled photo.
     */
    public int getViewHeight() {
        return screenHeight;
    }
}
