/*
 * Builds a reusable form row from the widget_custom_edittext layout: an optional left label,
 * required marker, center text, edit field, left and right buttons, right text, and images. The
 * constructor inflates the layout into this view, binds the children, then reads the
 * CustomEditextView attributes for text, colors, size, input rules and which parts show. Every
 * visibility flag defaults to false, so each optional part is hidden unless its attribute turns it
 * on. Afterwards, setters change text, images and listeners, and getters expose children for
 * direct use.
 */
package com.albevel.wyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.driver.face.CommonUtils;

import com.albevel.wyc.R;

public class CustomInputView extends RelativeLayout {

    public TextView leftTextView;
    public RelativeLayout leftContainer;
    public TextView centerTextView;
    public EditText editText;
    public Button leftButton;
    public RelativeLayout clickableLayout;
    public Button rightButton;
    public ImageView rightImage;
    public TextView rightTextView;
    public ImageView timeImage;
    public View contentView;
    public ImageView biTianImage;
    /**
     * Both come from attributes; a later change to either takes effect only when applyInputType
     * runs again.
     */
    public int maxLength;
    public int inputType;

    public CustomInputView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_edittext, this, true);
        leftTextView = findViewById(R.id.tv_left_view);
        leftContainer = findViewById(R.id.left_view_layout);
        centerTextView = findViewById(R.id.tv_text);
        editText = findViewById(R.id.et_input);
        leftButton = findViewById(R.id.btn_btn);
        clickableLayout = findViewById(R.id.clickable_layout);
        rightButton = findViewById(R.id.btn_right_btn);
        rightImage = findViewById(R.id.iv_expand);
        rightTextView = findViewById(R.id.tv_right_hint);
        timeImage = findViewById(R.id.iv_time);
        contentView = findViewById(R.id.content_view);
        biTianImage = findViewById(R.id.iv_post);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditextView);
        boolean isLeftVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_showLeftButton, false);
        boolean isRightVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_showRightButton, false);
        boolean isCenterVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_showCenter, false);
        boolean isEtVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_showEdit, false);
        boolean isRightTvVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_showRightText, false);
        boolean isVisibleRightIv = typedArray.getBoolean(R.styleable.CustomEditextView_civ_showRightImage, false);
        boolean isShowTimeIv=typedArray.getBoolean(R.styleable.CustomEditextView_civ_showTimeImage,false);
        boolean isVisibleBiTianIV=typedArray.getBoolean(R.styleable.CustomEditextView_civ_showRequired,false);
        // getDimension already converts sp or dp to pixels, hence COMPLEX_UNIT_PX below. Without
        // the attribute, the sp_15 dimension is used. The edit field keeps its layout text size.
        float textSiz = typedArray.getDimension(R.styleable.CustomEditextView_civ_textSize, getResources().getDimension(R.dimen.sp_15));
        String textColor = typedArray.getString(R.styleable.CustomEditextView_civ_centerTextColor);
        String leftTextColor = typedArray.getString(R.styleable.CustomEditextView_civ_leftTextColor);
        // Color strings go through Color.parseColor, which accepts forms like #RRGGBB or #AARRGGBB
        // and throws IllegalArgumentException on unknown formats. A value rejected by
        // CommonUtils.isNotEmpty leaves the layout's color in place.
        if (CommonUtils.isNotEmpty(leftTextColor)) {
            leftTextView.setTextColor(Color.parseColor(leftTextColor));
        }
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSiz);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSiz);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSiz);
        if (CommonUtils.isNotEmpty(textColor)) {
            centerTextView.setTextColor(Color.parseColor(textColor));
        }
        // -1 means no length limit; 3 selects multi-line text.
        maxLength=typedArray.getInt(R.styleable.CustomEditextView_civ_maxLength,-1);
        inputType = typedArray.getInt(R.styleable.CustomEditextView_civ_inputType, 3);
        applyInputType();

        String leftText = typedArray.getString(R.styleable.CustomEditextView_civ_leftText);
        String hintText = typedArray.getString(R.styleable.CustomEditextView_civ_hint);
        // The result is discarded, so civ_hintColor has no effect.
        typedArray.getString(R.styleable.CustomEditextView_civ_hintColor);
        String rightBtnText = typedArray.getString(R.styleable.CustomEditextView_civ_rightButtonText);
        String leftBtnText = typedArray.getString(R.styleable.CustomEditextView_civ_leftButtonText);
        String centerText = typedArray.getString(R.styleable.CustomEditextView_civ_centerText);
        String rightText = typedArray.getString(R.styleable.CustomEditextView_civ_rightText);
        // A missing string attribute yields null, which setText and setHint show as empty.
        rightButton.setText(rightBtnText);
        leftButton.setText(leftBtnText);
        editText.setHint(hintText);
        leftTextView.setText(leftText);
        centerTextView.setText(centerText);
        if(isVisibleBiTianIV){
            biTianImage.setVisibility(VISIBLE);
        }else{
            biTianImage.setVisibility(GONE);
        }
        if (isLeftVisible) {
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }

        if (isRightVisible) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }
        if (isCenterVisible) {
            centerTextView.setVisibility(VISIBLE);
        } else {
            centerTextView.setVisibility(GONE);
        }
        if (isEtVisible) {
            editText.setVisibility(VISIBLE);
        } else {
            editText.setVisibility(GONE);
        }
        // The right text is applied only when it is shown, so a hidden right text keeps the
        // layout's text even if civ_rightText is set.
        if (isRightTvVisible) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(GONE);
        }
        if (isVisibleRightIv) {
            rightImage.setVisibility(VISIBLE);
        } else {
            rightImage.setVisibility(GONE);
        }
        if (isShowTimeIv) {
            timeImage.setVisibility(VISIBLE);
        } else {
            timeImage.setVisibility(GONE);
        }
        // Returns the array to the system; no attribute may be read after this line.
        typedArray.recycle();
    }

    /**
     * Replaces every input filter on the field, not just the length one, so any filter added from
     * outside before this call is dropped. For example, maxLength 11 with inputType 0 gives a
     * phone keyboard limited to 11 characters.
     */
    public final void applyInputType() {
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[0]);
        }
        switch (inputType) {
            case 0: // 电话号码
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 1: // 纯数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2: // 多行
            // Mode 3 and any unknown value behave like multi-line text.
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // Turning off single-line mode and horizontal scrolling lets the text wrap onto
                // further lines.
                editText.setSingleLine(false);
                editText.setHorizontallyScrolling(false);
                break;
            case 4: // 小数
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setSingleLine(false);
                editText.setHorizontallyScrolling(false);
        }
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setEditText(String content) {
        // Passes the content through CommonUtils.emptyIfBlank before putting it in the field.
        editText.setText(CommonUtils.emptyIfBlank(content));
    }

    public EditText getEditTextView() {
        return editText;
    }

    public void setLeftBtnOnClick(View.OnClickListener l) {
        leftButton.setOnClickListener(l);
    }

    public void setRightBtnOnClick(View.OnClickListener l) {
        rightButton.setOnClickListener(l);
    }

    public void setCenterTextView(View.OnClickListener clickListener) {
        centerTextView.setOnClickListener(clickListener);
    }

    public TextView getCtenterTextView() {
        return centerTextView;
    }

    /**
     * Shows the right image even if civ_showRightImage left it hidden; the argument is a drawable
     * resource id.
     */
    public void setImagview(int resoce) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resoce);
    }

    public void setViewOnClcikListener(View.OnClickListener l) {
        // The listener goes on clickableLayout, not on this view itself.
        clickableLayout.setOnClickListener(l);
    }

    public void setViewVisible(boolean visible) {
        if (visible) {
            // Uses GONE rather than INVISIBLE, so the hidden content takes no space in the layout.
            contentView.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(GONE);
        }
    }

    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    public void setRightTextViewText(String text) {
        // Does not change the right text's visibility, so text set while it is hidden stays
        // unseen.
        getRightTextView().setText(text);
    }
}
