/*
 * Compound view showing two TextViews side by side. The constructor inflates double_text_layout
 * into this LinearLayout, centres its children vertically and looks up the left and right text
 * views. It then applies the leftText and rightText attributes if they are given. The setters
 * change either text later, and setPhoneClickLisn makes only the right text react to taps.
 */
package com.obbenia.xlzs_jkmj.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obbenia.xlzs_gcgl.R;

/**
 * 
 * @effect : 【双文本内容布局】
 */
public class DoubleTextViewLayout extends LinearLayout {


    private TextView leftTextView;
    private TextView rightTextView;


    public DoubleTextViewLayout(Context context) {
        this(context, null);
    }

    public DoubleTextViewLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTextViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation attaches the layout to this view, so the findViewById calls below must come
        // after it or they would return null.
        LayoutInflater.from(context).inflate(R.layout.double_text_layout, this, true);
        setGravity(Gravity.CENTER_VERTICAL);

        leftTextView = findViewById(R.id.double_text_left_tv);
        rightTextView = findViewById(R.id.double_text_right_tv);

        // A missing or empty attribute keeps the text set in the layout file.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.DoubeText);
        if (t != null) {
            String leftText = t.getString(R.styleable.DoubeText_leftText);
            if (!TextUtils.isEmpty(leftText)) {
                leftTextView.setText(leftText);
            }
            String rightText = t.getString(R.styleable.DoubeText_rightText);
            if (!TextUtils.isEmpty(rightText)) {
                rightTextView.setText(rightText);
            }
            t.recycle();
        }

    }

    public void setLeftText(String text){
        leftTextView.setText(text);
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans, unlike setLeftText, which takes a
     * String.
     */
    public void setRightText(CharSequence text){
        rightTextView.setText(text);
    }

    /**
     * Sets both texts in one call; a null argument is passed straight to setText.
     */
    public void setTexts(String leftText, String rightText){
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
    }

    /**
     * The listener goes on the right text view only; the left text stays untouched.
     */
    public void setPhoneClickLisn(View.OnClickListener phoneClickLisn){
        rightTextView.setOnClickListener(phoneClickLisn);
    }
}
