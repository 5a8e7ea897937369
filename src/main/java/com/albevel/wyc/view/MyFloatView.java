/*
 * Shows a floating view through the WindowManager. Touches on the inflated rl_top area and on the
 * view itself both go to setTouchView. A press records its time and local position. On release, a
 * press held longer than 500 ms moves the window to the finger's screen position, and a shorter
 * one launches the app's own package. Movement between down and up is ignored, so the view only
 * jumps on release.
 */
package com.albevel.wyc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.driver.face.AppLauncher;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;

/**
 * 360浮动球
 */
@SuppressLint("AppCompatCustomView")
public class MyFloatView extends LinearLayout {
    /**
     * Floating view in a window; a long press and release moves it, a short tap calls
     * AppLauncher.launch(AppLauncher.ownPackageName()).
     */
    public float rawX;
    public float rawY;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public float downX;
    public float downY;
    public long downTime;

    public long upTime;

    public MyFloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_float_view, this, true);
        RelativeLayout rl_top = findViewById(R.id.rl_top);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // onRelease edits this object's x and y and passes it to updateViewLayout.
        layoutParams = MyApp.getApplications().getMywmParams();
        rl_top.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setTouchView(event);
                return true;
            }
        });
    }
    private    void setTouchView(MotionEvent event) {
        rawX = event.getRawX();
        // Screen coordinates, with y moved up by 25 px.
        rawY = event.getRawY() - 25;
        Log.i("currP", "currX" + rawX + "====currY" + rawY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                Log.i("startP", "startX" + downX + "====startY" + downY);
                break;
            case MotionEvent.ACTION_UP:
                downX = event.getX();
                downY = event.getY();
                // Both offsets end as zero, so onRelease sets the window position to the raw
                // finger position.
                downY = 0;
                downX = 0;
                upTime = System.currentTimeMillis();
                onRelease(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setTouchView(event);
        return true;
    }

    /**
     * 手指抬起，移动view的位置
     */
    public final void onRelease(boolean pushinto) {
        // Example: released 800 ms after the press at raw (300, 825), y becomes 825 - 25 = 800 and
        // x becomes 300. Released after 200 ms, the window stays put and the app launches.
        if ((upTime - downTime) > 500) {
            layoutParams.x = (int) (rawX - downX);
            layoutParams.y = (int) (rawY - downY);
            windowManager.updateViewLayout(this, layoutParams);
        }else {
            AppLauncher.launch(AppLauncher.ownPackageName());
        }

    }
}
