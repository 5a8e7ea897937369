/*
 * A vertical A–Z index strip that draws the 26 letters in a column, highlights the selected one,
 * and maps touch positions to a letter that it reports through a listener. onMeasure derives the
 * per-letter step from the view height, and both onDraw and onTouchEvent use that step, so their
 * positions only make sense after a measure pass. selectedIndex is shared state: touches and
 * setTouchIndex write it, and onDraw reads it.
 */
package com.albevel.wyc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.albevel.wyc.R;

public class WordsNavigation extends View {

    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S","T",
            "U","V", "W", "X", "Y", "Z"};
    public Paint textPaint;//字母颜色
    public Paint hintPaint;//提示颜色
    public int letterHeight; //每个字母之间的高度
    public int viewWidth; //当前view的宽度
    /**
     * Touch handling can set this outside 0–25; then no letter is highlighted and the listener is
     * not called.
     */
    public int selectedIndex = 0;
    public OnWordsChangeListener listener;
    //自定义监听事件
    public interface OnWordsChangeListener {
        public void wordsChange(String str);
    }

    public WordsNavigation(Context context) {
        super(context);
        initPaints();
    }
    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }
    //初始化画笔
    public final void initPaints() {
        textPaint = new Paint();
        // onDraw resets this colour for every letter, so it only matters until the first draw.
        textPaint.setColor(getResources().getColor(R.color.amap_navi_poi_input_item_color));
        textPaint.setAntiAlias(true);
        //设置字号和粗细
        textPaint.setTextSize(30);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        hintPaint = new Paint();
        hintPaint.setAntiAlias(true);
        hintPaint.setColor(Color.GRAY);
    }

    /**用于计算当前的控件的高度和宽度**/
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight()-10;
        // The height minus 10 px is split into 27 equal steps for 26 letters; for example, a
        // measured height of 820 gives 810 / 27 = 30 px per letter, and integer division drops any
        // remainder.
        letterHeight = viewHeight/27;
    }

    //绘制
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for(int i = 0; i < letters.length; i++) {
            //设置点击/未点击 字母的颜色
            if(selectedIndex == i) {
                textPaint.setColor(getResources().getColor(R.color.colorPrimary));
            }else {
                textPaint.setColor(getResources().getColor(R.color.amap_navi_poi_input_item_color));
            }
            // The letter's own bounds are measured so that x centres it: in a 40 px wide view an
            // 18 px glyph gets x = 20 - 9 = 11.
            Rect rect = new Rect();
            textPaint.getTextBounds(letters[i], 0, 1, rect);
            int width = rect.width(); //字母的宽度
            //获得x y坐标
            float x = viewWidth/2  - (width/2)  ;
            // The baseline starts half the view width down and steps one letterHeight per letter;
            // with width 40 and step 30, C (i = 2) sits at 20 + 60 = 80.
            float y = (viewWidth/2) + (letterHeight * i);
            canvas.drawText(letters[i], x, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Touch y is divided by the step with no offset, so y = 95 with step 30 gives
                // index 3 (D). A touch above the column or below its end gives an index outside
                // the array.
                int index = (int) (y / letterHeight);
                if(index != selectedIndex) {
                    selectedIndex = index;
                }
                // The range check keeps an out-of-array index from reaching the listener, while
                // selectedIndex still keeps the raw value.
                if(listener != null && selectedIndex >= 0 && selectedIndex <= letters.length -1) {
                    listener.wordsChange(letters[selectedIndex]);
                }
                invalidate();
                break;
        }
        // Returning true for every event keeps the gesture's later events coming, so ACTION_MOVE
        // follows ACTION_DOWN.
        return true;
    }

    //设置当前点击的位置
    public void setTouchIndex(String str) {
        // This is a linear search by exact string match; an unknown string leaves the selection
        // and the drawing unchanged.
        for(int i = 0; i < letters.length; i++) {
            if(letters[i].equals(str)) {
                selectedIndex = i;
                invalidate();
                return;
            }
        }
    }

    //设置事件监听
    public void setOnWordsChangeListener(OnWordsChangeListener listener) {
        this.listener = listener;
    }
}
