package com.albevel.wyc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Read-only row of five stars; setStar(3.5f) fills three stars and the left half of the fourth.
 */
public class RatingBar extends View {

    public static final int STAR_COUNT = 5;

    public float star;
    public Paint emptyPaint;
    public Paint fillPaint;
    public Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setColor(Color.parseColor("#ffdddddd"));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#fffc9153"));
    }

    /**
     * Sets the number of filled stars, clamped to 0..5; fractions fill part of a star.
     */
    public void setStar(float star) {
        // Clamped so onDraw never fills more than five stars or a negative share; for example 7
        // becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 20dp stars with 4dp gaps when the layout leaves the size open.
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives 40px stars and 8px gaps: 5*40 + 4*8 = 232px wide plus padding.
        int starSize = (int) (20 * density);
        int gap = (int) (4 * density);
        int width = resolveSize(STAR_COUNT * starSize + (STAR_COUNT - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Star size comes from the height. The width only sets the gap, which goes negative, so
        // stars overlap, when the view is narrower than five stars.
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = STAR_COUNT > 1 ? (getWidth() - getPaddingLeft() - getPaddingRight() - STAR_COUNT * size) / (STAR_COUNT - 1) : 0;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(starPath, emptyPaint);
            // The share of star i to fill: with star 3.5, stars 0–2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // The filled colour is clipped to the star's filled fraction, from the left.
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                canvas.drawPath(starPath, fillPaint);
                // Restoring drops the clip, so the next star is drawn unclipped.
                canvas.restore();
            }
        }
    }

    /**
     * Five-pointed star inscribed in the square at (left, top) with the given side.
     */
    public final void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        // Inner vertices at 40% of the outer radius set how deep the notches are.
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 and alternating outer
            // tips and inner notches.
            double angle = Math.toRadians(-90 + p * 36);
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
