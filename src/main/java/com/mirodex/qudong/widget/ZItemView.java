/*
 * Builds one menu row from the z_item_menu layout: a left icon, title and label, a right icon and
 * title, and a right switch, each shown only when it has a value. The attribute constructor reads
 * those values from XML. The setters change one part at a time at run time, using the same rule
 * that null or empty hides the part. Switch toggles go to an OnItemCheckedListener. Because the
 * bindings are cleared and restored with window attachment, the setters and getters touch views
 * only while the row is attached.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.qudong.R;

public class ZItemView extends RelativeLayout {
    private static final String TAG = "ZItemView";

    /**
     * Set by the first bind in a constructor. onAttachedToWindow rebinds only when this is
     * non-null.
     */
    private Unbinder unbinder;

    @BindView(R.id.iv_item_left)
    ImageView iv_item_left;
    @BindView(R.id.tv_item_left_title)
    TextView tv_item_left_title;
    @BindView(R.id.tv_item_left_lable)
    TextView tv_item_left_lable;
    @BindView(R.id.iv_item_right)
    ImageView iv_item_right;
    @BindView(R.id.tv_item_right_title)
    TextView tv_item_right_title;
    @BindView(R.id.sw_item_right_switch)
    Switch sw_item_right_switch;

    Drawable leftIcon;
    String leftTitle;
    String leftLabel;
    Drawable rightIcon;
    String rightTitle;
    boolean showRightSwitch = false;
    /**
     * Read from attribute index 5 with a default of 20, then passed to setTextSize, which takes
     * scaled pixels.
     */
    int titleSize;

    private OnItemCheckedListener checkedListener;

    public ZItemView(Context context) {
        super(context);

        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout, so ButterKnife.bind(this) can find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.z_item_menu, this, true);
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        // The listener reads checkedListener at event time, so a listener set after construction
        // still gets every toggle.
        sw_item_right_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (checkedListener != null) {
                    checkedListener.onItemChecked(ZItemView.this, b);
                }
            }
        });
    }

    public ZItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.z_item_menu, this, true);
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }

        // The attributes are read by raw index 0 to 6, so each index must match its position in
        // R.styleable.ZItemView. Reordering that declaration would swap the meanings.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZItemView);
        leftIcon = ta.getDrawable(0);
        leftTitle = ta.getString(2);
        leftLabel = ta.getString(1);
        rightIcon = ta.getDrawable(3);
        rightTitle = ta.getString(4);
        titleSize = ta.getInt(5, 20);
        showRightSwitch = ta.getBoolean(6, false);

        Log.d(TAG, "==" + TAG + "==item_left_icon=" + leftIcon + "=" +
                "item_left_title=" + leftTitle + "=" +
                "item_left_lable=" + leftLabel + "=" +
                "item_right_icon=" + rightIcon + "=" +
                "item_right_text=" + rightTitle + "=" +
                "item_show_right_switch=" + showRightSwitch
        );

        // Each part is shown only when its attribute was given. For the texts, TextUtils.isEmpty
        // treats both null and "" as absent.
        if (leftIcon != null) {
            iv_item_left.setVisibility(View.VISIBLE);
            iv_item_left.setImageDrawable(leftIcon);
        } else {
            iv_item_left.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftTitle)) {
            tv_item_left_title.setVisibility(View.VISIBLE);
            tv_item_left_title.setText(leftTitle);
        } else {
            tv_item_left_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftLabel)) {
            tv_item_left_lable.setVisibility(View.VISIBLE);
            tv_item_left_lable.setText(leftLabel);
        } else {
            tv_item_left_lable.setVisibility(View.GONE);
        }
        if (rightIcon != null) {
            iv_item_right.setVisibility(View.VISIBLE);
            iv_item_right.setImageDrawable(rightIcon);
        } else {
            iv_item_right.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightTitle)) {
            tv_item_right_title.setVisibility(View.VISIBLE);
            tv_item_right_title.setText(rightTitle);
        } else {
            tv_item_right_title.setVisibility(View.GONE);
        }
        // The size is applied even when the right title is hidden, so a title set later keeps it.
        tv_item_right_title.setTextSize(titleSize);
        if (showRightSwitch) {
            sw_item_right_switch.setVisibility(VISIBLE);
        } else {
            sw_item_right_switch.setVisibility(GONE);
        }

        // This is the same forwarding as in the one-argument constructor, but registered after the
        // initial visibility is set.
        sw_item_right_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (checkedListener != null) {
                    checkedListener.onItemChecked(ZItemView.this, b);
                }
            }
        });

        // The TypedArray is recycled only after every value has been read. It must not be used
        // after this line.
        ta.recycle();
    }


    /**
     * Unlike the other two constructors, this one neither inflates the layout nor binds views.
     */
    public ZItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * null or "" hides the title but leaves its old text in place, so getLeftTitle still returns
     * that text afterwards.
     */
    public void setLeftTitle(String leftTitle) {
        if (!TextUtils.isEmpty(leftTitle)) {
            tv_item_left_title.setVisibility(View.VISIBLE);
            tv_item_left_title.setText(leftTitle);
        } else {
            tv_item_left_title.setVisibility(View.GONE);
        }
    }

    public void setLeftLable(String lable) {
        if (!TextUtils.isEmpty(lable)) {
            tv_item_left_lable.setVisibility(View.VISIBLE);
            tv_item_left_lable.setText(lable);
        } else {
            tv_item_left_lable.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the image drawable, while setRightIcon sets the background.
     */
    public void setLeftIcon(Drawable icon) {
        if (icon != null) {
            iv_item_left.setVisibility(View.VISIBLE);
            iv_item_left.setImageDrawable(icon);
        } else {
            iv_item_left.setVisibility(View.GONE);
        }
    }

    public void setRightIcon(Drawable icon) {
        if (icon != null) {
            iv_item_right.setVisibility(View.VISIBLE);
            // This sets the background, which getRightImgBackground reads back, and clears an
            // icon given through the XML attribute so that it no longer covers it.
            iv_item_right.setImageDrawable(null);
            iv_item_right.setBackground(icon);
        } else {
            iv_item_right.setVisibility(View.GONE);
        }
    }

    public ImageView getRightImageView() {
        return iv_item_right;
    }

    public Drawable getRightImgBackground() {
        // Bound fields are null while the view is detached, so this returns null then.
        if (iv_item_right != null) {
            return iv_item_right.getBackground();
        }
        return null;
    }

    public void setRightTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tv_item_right_title.setVisibility(View.GONE);
        } else {
            tv_item_right_title.setText(title);
            tv_item_right_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setRightSwitch(int visible) {
        sw_item_right_switch.setVisibility(visible);
    }

    /**
     * This also makes the switch visible. setChecked notifies the switch listener, and through it
     * checkedListener, when the state actually changes.
     */
    public void setRightSwitchChecked(boolean checked) {
        sw_item_right_switch.setVisibility(VISIBLE);
        sw_item_right_switch.setChecked(checked);
    }

    /**
     * Returns the text even while the title is hidden.
     */
    public String getLeftTitle() {
        return tv_item_left_title.getText().toString();
    }

    public String getLeftLable() {
        return tv_item_left_lable.getText().toString();
    }

    public boolean getSwitchChecked() {
        return sw_item_right_switch.isChecked();
    }

    public void setOnCheckedChangeListener(OnItemCheckedListener listener) {
        checkedListener = listener;
    }

    /**
     * Called with the row and the switch's new checked state.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(ZItemView itemView, boolean checked);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // iv_item_left works as a marker: unbind nulls it on detach, so only a reattach after a
        // detach binds again. The first attach finds it set and skips the bind. Listeners set on
        // the views survive, because binding only reassigns fields.
        if (unbinder != null && iv_item_left == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * After detach, all bound fields are null until the view is attached again. The catch
     * absorbs the IllegalStateException from a second unbind.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
