/*
 * Draws a vertical wheel of strings with the selected item centred, largest and most opaque, and
 * its neighbours shrinking and fading with distance from the centre. Vertical drags change offset.
 * Once offset passes half a row spacing, the selection moves one row and offset is pulled back by
 * a full row. In loop mode the list is rotated for that move; otherwise selectedIndex steps. On
 * release, a Timer task posts to scrollHandler every 10 ms, which eases offset back to zero and
 * then reports the centred string to the OnSelectListener. Nothing is drawn until onMeasure has
 * derived the text sizes from the view height.
 */
package com.albevel.wyc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.albevel.wyc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {

    public Timer timer;
    public ScrollTask scrollTask;
    public Paint selectedPaint;
    public Paint unselectedPaint;
    public float lastTouchY;
    /**
     * Vertical drag displacement of all rows in pixels, positive downwards. Touch handling moves
     * the selection a row whenever it passes half a row spacing (minTextSize * 2.8), so it
     * normally stays within that band.
     */
    public float offset;
    /**
     * Index in items of the centred row. In loop mode rotations keep the chosen item at this
     * index; otherwise the list stays fixed and this index moves.
     */
    public int selectedIndex;

    public int viewHeight;
    public int viewWidth;
    public OnSelectListener listener;
    public Context context;
    public List<String> items;

    /**
     * When false, rotateForward and rotateBackward do nothing and the wheel stops at the first and
     * last items instead of wrapping.
     */
    public boolean loop = true;

    /**
     * Placeholder sizes; onMeasure replaces both before anything is drawn.
     */
    public float maxTextSize = 80;
    public float minTextSize = 40;
    /**
     * Alpha runs from 255 at the centre down to 120 for rows a quarter of the view height or more
     * away.
     */
    public float maxAlpha = 255;
    public float minAlpha = 120;
    public boolean measured = false;
    public boolean canScroll=true;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        offset = 0;
        init();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public final void notifySelected() {
        if (listener != null) {
            // Reads the list at the current index, so in loop mode this is the rotated position,
            // not the index the caller first passed.
            listener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * Keeps the caller's list itself, so later rotations reorder it. The first selection is a
     * quarter of the way down: 8 items start at index 2.
     */
    public void setData(List<String> datas) {
        items = datas;
        selectedIndex = datas.size() / 4;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        if (loop) {
            // Rotates until the chosen item sits mid-list, leaving room to draw items on both
            // sides. With 10 items and selected 7, distance is 5 - 7 = -2, so two forward
            // rotations move the item to index 5 and selectedIndex follows it there.
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setSelected(String mSelectItem) {
        // Selects the first equal element; with no match the selection is left unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(mSelectItem)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Every item shifts up one index, so the wheel scrolls by one row while selectedIndex stays
     * put.
     */
    public final void rotateForward() {
        if (loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    /**
     * Inverse of rotateForward: every item shifts down one index.
     */
    public final void rotateBackward() {
        if (loop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // With a 700 px view, maxTextSize is 100 and minTextSize is about 45.5, giving a row
        // spacing of about 127 px.
        maxTextSize = viewHeight / 7f;
        minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    public final void init() {
        timer = new Timer();
        items = new ArrayList<>();
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        // Needs context, so init must run after the constructor stores it.
        selectedPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.amap_navi_poi_input_item_color));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(androidx.core.content.ContextCompat.getColor(context, R.color.date_picker_text_unselected));

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer cancelled at detach is replaced when the view is attached again.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled Timer can never schedule again, so it is dropped here and onAttachedToWindow
        // makes a new one.
        timer.cancel();
        timer = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawSelected(canvas);
        }
    }

    public final void drawSelected(Canvas canvas) {
        // Scale is 1 at the centre and 0 at a quarter of the view height away; text size and alpha
        // interpolate linearly with it.
        float scale = computeScale(viewHeight / 4f, offset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        selectedPaint.setTextSize(size);
        selectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offset);
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // FontMetricsInt top is negative and bottom positive, so subtracting their mean centres
        // the glyph box on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(items.get(selectedIndex), x, baseline, selectedPaint);

        // Draws every item above, then below, the centre; distant rows get scale 0 and use the
        // minimum size and alpha.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    public final void drawItem(Canvas canvas, int position, int type) {
        // Distance from the centre for a row position steps away in direction type (-1 above, 1
        // below); with y = centre + type * d, every row moves by offset. In a 700 px view with
        // offset 0, row 1 is about 127 px away: 1 - (127/175)^2 is about 0.47, giving size about
        // 71. Row 2, at about 255 px, is beyond 175 and gets scale 0.
        float d = minTextSize * 2.8f * position + type * offset;
        float scale = computeScale(viewHeight / 4f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        unselectedPaint.setTextSize(size);
        unselectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * position), (float) (viewWidth / 2.0), baseline, unselectedPaint);
    }

    public final float computeScale(float x, float y) {
        // Parabolic falloff, clamped to 0 for |y| >= x; y is squared, so both directions match.
        float scale = (float) (1 - Math.pow(y / x, 2));
        return scale < 0 ? 0 : scale;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float hasMoved = event.getY() - lastTouchY;
                offset += hasMoved;
                // Dragging down past half a row selects the item above. Without looping this stops
                // at index 0, where offset keeps growing but the selection stays.
                if (offset > minTextSize * 2.8f / 2f) {
                    if (loop || (!loop && selectedIndex != 0)) {
                        if (!loop) {
                            selectedIndex--;
                        }
                        rotateBackward();
                        // With a 127 px spacing, an offset of 70 becomes about -57: the new row
                        // sits 57 px above the centre and the settle scroll carries it the rest of
                        // the way.
                        offset -= minTextSize * 2.8f;
                    } else {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                } else if (offset < minTextSize * (-2.8f) / 2f) {
                    if (selectedIndex != items.size() - 1) {
                        if (!loop) {
                            selectedIndex++;
                        }
                        rotateForward();
                        offset += minTextSize * 2.8f;
                    } else {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startSmoothScroll();
                break;
        }
        return true;
    }

    public final void startTouch(MotionEvent event) {
        // A new touch stops an unfinished settle scroll where it is, without reporting a
        // selection, so the drag resumes from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    public final void startSmoothScroll() {
        // Nothing to settle: offset is cleared and no selection is reported, since only
        // scrollHandler calls notifySelected.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new ScrollTask(scrollHandler);
        // ScrollTask runs on the timer thread and only posts a message, so offset changes and
        // redraws happen on scrollHandler's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    @SuppressLint("HandlerLeak")
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves offset 10 px toward zero, and under 10 px it snaps to zero. From 35
            // the values run 25, 15, 5, then snap: four ticks, about 40 ms.
            if (Math.abs(offset) < 10f) {
                offset = 0;
                // Messages still queued after cancellation find no task, so the selection is
                // reported once.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                offset -= offset / Math.abs(offset) * 10;
            }
            invalidate();
        }
    };

    public class ScrollTask extends TimerTask {
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With scrolling disabled the event is neither dispatched nor consumed, so this view's
        // touch handling never sees it.
        return canScroll && super.dispatchTouchEvent(event);
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }
}
