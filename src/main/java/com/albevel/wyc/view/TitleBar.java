/*
 * A Toolbar subclass that inflates a fixed title-bar layout into itself. It exposes that layout's
 * title text, second text, back icon, right icon and right-hand container as public fields, plus
 * setters that change their text, visibility, listeners and colours. Every constructor ends in
 * initViews, so the child fields are filled before any setter can run, and the setters use them
 * without null checks.
 */
package com.albevel.wyc.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.albevel.wyc.R;

@SuppressLint("NewApi")
public class TitleBar extends Toolbar {
    public TextView tvTitle, tvCreat;
    public ImageView ivBack, ivRight;
    public View titleContainer;
    public RelativeLayout rlRight;
    public TextView tvRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this toolbar as root makes the layout's children its own children, so the
     * findViewById lookups that follow search only this bar's views.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.layout_title_bar, this);
        titleContainer = findViewById(R.id.title);
        tvTitle = findViewById(R.id.tv_basetitle_title);
        tvCreat = findViewById(R.id.tv_creat);
        ivBack = findViewById(R.id.iv_back);
        ivRight = findViewById(R.id.iv_right);
        rlRight = findViewById(R.id.rl_right);
        tvRight = findViewById(R.id.tv_right);
    }

    /**
     * Both setTitle overloads write to the inflated text view rather than Toolbar's built-in
     * title, so calls made through the Toolbar API land in the custom layout.
     */
    @Override
    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the back icon before wiring the click, so a caller needs only this one call.
     */
    public void setBack(View.OnClickListener onClickListener) {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(onClickListener);
    }
    public ImageView getIvBack(){
        return ivBack;
    }

    public void setIvRight(Context activity) {
        ivRight.setVisibility(View.GONE);
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rlRight.setVisibility(VISIBLE);
    }


    public void setCreat(String creat) {

        tvCreat.setText(creat);

    }
    public TextView getCteatTextView(){
        return tvCreat;
    }

    /**
     * Unlike setBack, this leaves the back icon's visibility as the layout set it. A click
     * finishes the given activity, and the right-hand container is made visible.
     */
    public void showTitleWithBack(final Activity activity, String title) {
        rlRight.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Colours the inflated container, not the toolbar view itself.
     */
    public void setTitleColor(int color){
        titleContainer.setBackgroundColor(color);
    }
    // 设置统一的导航栏样式
    public void applyDefaultStyle() {
        titleContainer.setBackgroundColor(Color.parseColor("#FFFFFF")); // 白色背景
        tvTitle.setTextColor(Color.parseColor("#333333")); // 深灰文字颜色
        tvCreat.setTextColor(Color.parseColor("#333333")); // 深灰文字颜色
        ivBack.setImageResource(R.drawable.ic_back_dark); // 返回图标
    }
}
