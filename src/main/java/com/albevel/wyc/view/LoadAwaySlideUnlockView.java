/*
 * Draws a slide-to-unlock bar: a coloured track, a progress fill from the left edge to
 * slideOffset, label text, and an arrow bitmap that moves with the fill. A drag that starts inside
 * slideRect moves slideOffset with the finger. On release, a drag past slideThreshold or a fast
 * rightward fling animates the fill to maxSlideOffset and then calls UnlockListener.onUnlock;
 * anything else animates it back to zero. Separately, animHandler re-posts message 1 every 50 ms
 * to shift a gradient's local matrix and redraw; presses stop that loop, while failed slides and
 * reset restart it. onMeasure sets the geometry that both touch handling and drawing read.
 */
package com.albevel.wyc.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;

public class LoadAwaySlideUnlockView extends View {
    public String text;//滑动栏中间的文字
    public String rightText;
    public UnlockListener unlockListener;

    /**
     * Set in onMeasure from the height; it fixes the arrow position and the space kept free at the
     * right end of the slide.
     */
    public int sliderSize;
    public int textSize;//滑动栏中间的文字大小
    public int rightTextSize;

    public int slideThreshold;//滑出多长开始解锁
    public int maxSlideOffset;//最大滑动距离
    public Rect slideRect;// 滑动的区域
    public float padding;

    public Paint transparentPaint;// 透明色
    public Paint thumbPaint; // 滑块颜色
    public Paint backgroundPaint; // 滑块后面的背景条的颜色
    public Paint progressPaint; // 进度条颜色
    public Paint textPaint; // 中间的文字颜色
    public Paint rightTextPaint;

    /**
     * Horizontal distance, in px, that the fill and arrow have moved from the left edge. Touch
     * moves keep it within 0..maxSlideOffset; after release the animator drives it.
     */
    public float slideOffset;
    public float downX;
    public float downY;
    /**
     * Finger x clamped so that currentX - downX stays within 0..maxSlideOffset; release uses that
     * difference as the slide distance.
     */
    public float currentX;
    public ValueAnimator animator;
    public Interpolator interpolator;

    public int maxFlingVelocity;
    /**
     * Velocity in px/s. It is the lowest speed used for slide animations, and the release test
     * unlocks when half the fling velocity exceeds it, i.e. above 2000 px/s.
     */
    public float minVelocity = 1000;

    public VelocityTracker velocityTracker;

    /**
     * False draws the label left of centre plus rightText at the right edge, and lets presses on
     * the right 30% call onSlideStart.
     */
    public boolean center =true;

    public Matrix gradientMatrix;//设置重叠渐变
    /**
     * Horizontal shift of the gradient, grown by 10 px each animHandler tick.
     */
    public int gradientOffset;
    public LinearGradient gradient;
    public int[] gradientColors;
    public int viewWidth;
    public int viewHeight;

    public void setUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    @SuppressLint("NewApi")
    public LoadAwaySlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        float density = getResources().getDisplayMetrics().density;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Upper bound for the velocity computed on release.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        interpolator = new AccelerateDecelerateInterpolator();
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Placeholder until onMeasure derives the limit from the width.
        maxSlideOffset =  200;
        textSize= (int) getResources().getDimension(R.dimen.slide_text_size);
        rightTextSize=(int) getResources().getDimension(R.dimen.slide_right_text_size);
        slideOffset = 0;
        gradientOffset = 0;

        transparentPaint = new Paint();
        transparentPaint.setColor(Color.parseColor("#00F67A32"));
        transparentPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(Color.parseColor("#F67A32"));
        thumbPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#Fc9153"));
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#F67A32"));
        progressPaint.setAntiAlias(true);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        textPaint = new Paint();
        textPaint.setTypeface(font);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rightTextPaint=new Paint();
        rightTextPaint.setColor(Color.WHITE);
        rightTextPaint.setTextSize(rightTextSize);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public LoadAwaySlideUnlockView(Context context) {
        this(context, null);
    }

    public LoadAwaySlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LoadAwaySlideUnlockView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes, not the measured dimensions; viewWidth and viewHeight come from
        // these.
        int measuredWith = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        gradientMatrix = new Matrix();
        this.viewWidth = measuredWith;
        this.viewHeight = measuredHeight;
        // Integer division before the float store, so a 110 px height gives padding 5, not 5.5.
        padding = measuredHeight/20;
        // With height 100: (100 - 10) / 2 - 5 = 40.
        sliderSize = (int) ((measuredHeight - 2 * padding) / 2 - padding);
        // The slideOffset terms cancel, leaving width - (3 * sliderSize + 4 * padding). Width 600,
        // sliderSize 40 and padding 5 give 600 - 140 = 460, and slideThreshold 440.
        maxSlideOffset = (int) (measuredWith - (slideOffset + 3 * sliderSize + 3 * padding - slideOffset + padding));
        slideThreshold = maxSlideOffset - 20;
        // Only gestures whose down point falls here, from x = padding to 300 and over the height
        // less padding, move the slider.
        slideRect = new Rect((int) padding, (int) padding, 300,
                (int) (viewHeight - padding));
        gradientColors = new int[]{Color.argb(255, 120, 120, 120), Color.argb(255, 120, 120, 120), Color.argb(255, 255, 255, 255)};
        gradient = new LinearGradient(0, 0, viewWidth / 2, 0,
                gradientColors, new float[]{0f, 0.7f, 1f}, Shader.TileMode.MIRROR);
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, (float) (viewHeight / 2.0),
                Color.argb(80, 119, 119, 119), Color.argb(200, 17, 17, 17), Shader.TileMode.CLAMP);
        // Removing a pending tick first keeps this restart from adding a second message to the
        // loop.
        animHandler.removeMessages(1);
        animHandler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the shimmer loop, which stops while the view is detached.
        animHandler.removeMessages(1);
        animHandler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints the full track, then the progress fill from x 0 to slideOffset over it.
        RectF backgroundRect = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRect(backgroundRect, backgroundPaint);
        RectF progressRect = new RectF(0, 0, slideOffset, viewHeight);
        canvas.drawRect(progressRect, progressPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Top is negative and bottom positive, so subtracting half of each puts the middle of the
        // glyph box at half the height.
        int baseLineY = (int) (viewHeight / 2 - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        //绘制文字
        if (center) {
            if (text != null) {
                canvas.drawText(text, viewWidth / 2, baseLineY, textPaint);
            }
        }else {
            // The label is centred on a quarter of the width plus this margin; rightText is
            // right-aligned and ends the same margin before the right edge.
            float padding= MyApp.getApplications().getResources().getDimension(R.dimen.main_margin_10);
            if (text != null) {
                canvas.drawText(text, viewWidth/4+padding, baseLineY,textPaint);
            }
            if (rightText != null) {
                canvas.drawText(rightText, viewWidth - padding, baseLineY,rightTextPaint);
            }
        }

        RectF thumbRect = new RectF(slideOffset, 0, slideOffset + sliderSize * 2,0);
        canvas.drawRect(thumbRect,transparentPaint);

        Bitmap bitmap= BitmapFactory.decodeResource(getContext().getResources(),R.drawable.ic_slide_arrow);
        // The arrow's left edge is slideOffset + (3 * sliderSize + 3 * padding) / 2 - 20, so it
        // moves with the fill; with sliderSize 40 and padding 5 that is slideOffset + 47.5. Its
        // top is at half the text baseline.
        canvas.drawBitmap(bitmap,slideOffset + (slideOffset + 3 * sliderSize + 3 * padding - slideOffset) / 2-20,baseLineY/2,thumbPaint);
    }

    /**
     * Cancelling the animator sets its listener's cancelled flag, so a pending unlock does not
     * fire. The fill returns to zero and the gradient loop resumes after 200 ms.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        slideOffset = 0;
        textPaint.setAlpha(255);
        animHandler.removeMessages(1);
        animHandler.sendEmptyMessageDelayed(1, 200);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Non-down events are handled only when this gesture's down point was inside slideRect;
        // otherwise they get default handling, and an up or cancel restarts the gradient loop that
        // the down stopped.
        if (event.getAction() != MotionEvent.ACTION_DOWN && !slideRect.contains((int) downX, (int) downY)) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                animHandler.sendEmptyMessageDelayed(1, 50);
            }
            return super.onTouchEvent(event);
        }
        // Every event that reaches this point, the down included, feeds the tracker read on
        // release.
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentX = downX;
                animHandler.removeMessages(1);
                // Only in the non-centred layout, for a press in the right 30% of the width. The
                // listener is called without a null check, so it must be set before such a bar is
                // touched.
                if (downX > viewWidth * 0.7 && !center){
                    unlockListener.onSlideStart();
                }
                Log.e("SlideU", "按下");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("SlideU", "移动");
                currentX = event.getX();
                if (currentX > downX) {
                    // With downX 10 and maxSlideOffset 460, a finger at 500 gives currentX 470 and
                    // slideOffset 460; any position left of the down point gives 0.
                    if (currentX - downX > maxSlideOffset) {
                        currentX = downX + maxSlideOffset;
                        slideOffset = maxSlideOffset;
                    } else {
                        slideOffset = (int) (currentX - downX);
                    }
                } else {
                    currentX = downX;
                    slideOffset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.e("SlideU", "超出或抬起");
                // Pixels per second, limited to the system's maximum fling velocity; positive
                // means rightward.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getXVelocity();
                Log.e("SlideU", "速度" + velocity);
                // A leftward fling is negative, so it can unlock only by distance.
                if (currentX - downX > slideThreshold || (velocity / 2) > minVelocity) {
                    animateSlide(currentX - downX, maxSlideOffset, velocity, true);
                } else {
                    animateSlide(currentX - downX, 0, velocity, false);
                    // Only a failed slide restarts the gradient loop; a completed one leaves it
                    // stopped until reset.
                    animHandler.sendEmptyMessageDelayed(1, 50);
                }
                // The tracker is recycled after every gesture, and the next tracked event obtains
                // a new one.
                releaseVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    public final void animateSlide(float from, float to, float velocity, boolean shouldUnlockAfterAnimation) {
        final int duration;
        // Raising speed to at least minVelocity keeps slow or leftward releases animating and
        // duration non-negative.
        if (velocity < minVelocity) {
            velocity = minVelocity;
        }
        // Returning from 100 px at any speed under 1000 px/s takes 100 * 1000 / 1000 = 100 ms;
        // finishing from 300 to 460 at 1600 px/s also takes 100 ms.
        duration = (int) (Math.abs(to - from) * 1000 / velocity);//公式可以理解为*1000则为  路程/速度=时间
        animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Starting from the release distance, the fill continues from where the finger
                // left it.
                slideOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // Only a completing slide fires onUnlock, and only if its animation is not cancelled
        // (reset cancels it, and a cancelled animation still ends).
        if (shouldUnlockAfterAnimation) {
            animator.addListener(new Animator.AnimatorListener() {
                public boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.e("SlideU", "解锁");
                    if (unlockListener != null && !cancelled) {
                        unlockListener.onUnlock();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animator.start();
    }

    public final void trackVelocity(MotionEvent ev) {
        // Obtained lazily on the first tracked event and kept until releaseVelocityTracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    public final void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * onSlideStart fires on a press in the right part of a non-centred bar; onUnlock fires after a
     * completed, uncancelled unlock animation.
     */
    public interface UnlockListener {
        void onUnlock();
        void onSlideStart();
    }

    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Ticks can arrive before onMeasure, for example from onAttachedToWindow, so the
                // matrix and gradient are created on demand.
                if (gradientMatrix == null) {
                    gradientMatrix = new Matrix();
                }
                gradientMatrix.setTranslate(gradientOffset, 0);
                if (gradient == null) {
                    gradientColors = new int[]{Color.argb(255, 120, 120, 120), Color.argb(255, 120, 120, 120), Color.argb(255, 255, 255, 255)};
                    gradient = new LinearGradient(0, 0, viewWidth / 2, 0,
                            gradientColors, new float[]{0f, 0.7f, 1f}, Shader.TileMode.MIRROR);
                }
                // The pattern sits 10 px further right on each tick.
                gradient.setLocalMatrix(gradientMatrix);
                invalidate();
                gradientOffset += 10;
                if (gradientOffset >= Integer.MAX_VALUE) {
                    gradientOffset = 0;
                }
                // Keeps re-posting itself every 50ms while the view is attached; it also stops
                // through removeMessages(1), and onAttachedToWindow starts it again.
                if (isAttachedToWindow()) {
                    animHandler.sendEmptyMessageDelayed(1, 50);//循环抖动
                }
            }
        }
    };
}
