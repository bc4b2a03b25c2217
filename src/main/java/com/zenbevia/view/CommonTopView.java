/*
 * Title bar view that inflates its own layout and offers setters for the title, its colour, the
 * left icon, the background and a right check box. Nothing is wired until a caller acts: init
 * makes the back arrow finish the activity, and setLeftClick replaces that handler. The check box
 * stays as the layout has it until setRightCheckBox shows it.
 */
package com.zenbevia.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * The title bar: a back arrow, the title and an optional check box on the right.
 */
public class CommonTopView extends LinearLayout {

    private final ImageView ivBack;
    private final TextView tvTitle;
    private final CheckBox cbRight;

    public CommonTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this view, so the child ids below are found inside it.
        LayoutInflater.from(context).inflate(R.layout.common_top_view, this, true);
        ivBack = findViewById(R.id.iv_top_back);
        tvTitle = findViewById(R.id.tv_top_title);
        cbRight = findViewById(R.id.cb_top_right);
    }

    /** The back arrow closes activity. */
    public void init(Activity activity) {
        ivBack.setOnClickListener(v -> activity.finish());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(Context context, int colorRes) {
        // colorRes is a colour resource id, resolved against the given context.
        tvTitle.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setLeftImageResouce(int resId) {
        ivBack.setImageResource(resId);
    }

    /** 0 clears the background. */
    public void setBackgroupColor(int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setLeftClick(View.OnClickListener listener) {
        // Replaces any handler set by init, since a view keeps only one click listener.
        ivBack.setOnClickListener(listener);
    }

    public void setRightCheckBox(CompoundButton.OnCheckedChangeListener listener) {
        cbRight.setVisibility(VISIBLE);
        cbRight.setOnCheckedChangeListener(listener);
    }

    public void setRightCheckBoxFalse(boolean checked) {
        // Sets the checked state to the given value; when the state changes, this fires the
        // listener set by setRightCheckBox.
        cbRight.setChecked(checked);
    }
}
