/*
 * A title bar that inflates its own row of views and binds them with ButterKnife. When it is built
 * from XML through the two-argument constructor, it shows or hides the back icon, left title,
 * right icon, right switch and right text according to the styled attributes. Clicks on the back
 * area and the right area, and switch changes, go to one TitleBarClickListener; the right text has
 * its own listener. Both listeners are read when an event happens, so they can be set after
 * construction. The bindings are released on detach and made again on attach.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mirodex.qudong.R;

public class ZTitleBarView extends RelativeLayout {
    /**
     * The fields are package-visible so ZTitleBarView_ViewBinding can assign them.
     */
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_titlebar_back;
    @BindView(R.id.tv_titlebar_left_title)
    TextView tv_titlebar_left_title;
    @BindView(R.id.tv_titlebar_right)
    TextView tv_titlebar_right;
    @BindView(R.id.rl_titlebar_back)
    RelativeLayout rl_titlebar_back;
    @BindView(R.id.iv_titlebar_right)
    ImageView iv_titlebar_right;
    @BindView(R.id.sw_titlebar_right)
    Switch sw_titlebar_right;
    @BindView(R.id.ll_titlebar_right)
    LinearLayout ll_titlebar_right;
    /**
     * Non-null while the fields are bound; null after a detach until the next attach.
     */
    private Unbinder unbinder;
    public TitleBarClickListener titleBarClickListener;
    public TitleBarTextClickListener titleBarTextClickListener;

    public ZTitleBarView(Context context) {
        this(context, null);
    }

    public ZTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before binding, because the binding looks up
        // every view id on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.z_titlebar_item, this, true);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Only this constructor applies the XML attributes. Every constructor inflates the layout and
     * binds the fields.
     */
    public ZTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.z_titlebar_item, this, true);

        unbinder = ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZTitleBarView);
        // The indices are positions in the ZTitleBarView styleable array: 0 left icon, 1 left
        // title, 2 right icon, 3 right text, 4 right text background, 5 switch flag.
        Drawable leftIcon = typedArray.getDrawable(0);
        String leftTitle = typedArray.getString(1);
        String rightTitle = typedArray.getString(3);
        Drawable rightIcon = typedArray.getDrawable(2);
        Drawable rightTextBG = typedArray.getDrawable(4);
        boolean rightSwitch = typedArray.getBoolean(5, false);
        // Each element is hidden when its attribute is missing or empty, so a title bar declared
        // in XML shows only what it declares.
        if (leftIcon == null) {
            iv_titlebar_back.setVisibility(GONE);
        } else {
            iv_titlebar_back.setVisibility(VISIBLE);
            iv_titlebar_back.setImageDrawable(leftIcon);
        }
        if (TextUtils.isEmpty(leftTitle)) {
            tv_titlebar_left_title.setVisibility(GONE);
        } else {
            tv_titlebar_left_title.setVisibility(VISIBLE);
            tv_titlebar_left_title.setText(leftTitle);
        }
        if (rightIcon == null) {
            iv_titlebar_right.setVisibility(GONE);
        } else {
            iv_titlebar_right.setVisibility(VISIBLE);
            iv_titlebar_right.setImageDrawable(rightIcon);
        }
        // The switch is hidden unless the attribute is true; false is the default when the
        // attribute is absent.
        if (rightSwitch) {
            sw_titlebar_right.setVisibility(VISIBLE);
        } else {
            sw_titlebar_right.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(rightTitle)) {
            tv_titlebar_right.setVisibility(GONE);
        } else {
            tv_titlebar_right.setVisibility(VISIBLE);
            tv_titlebar_right.setText(rightTitle);
            // The background is applied only together with a non-empty right text.
            tv_titlebar_right.setBackground(rightTextBG);
        }
        // Listeners are attached only in this constructor, so a title bar built through the other
        // constructors gets no click handling.
        rl_titlebar_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarClickListener != null) {
                    titleBarClickListener.onBackClick();
                }
            }
        });
        ll_titlebar_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarClickListener != null) {
                    titleBarClickListener.onRightClick();
                }
            }
        });
        // This also fires when setChecked is called from code, not only when the user taps the
        // switch.
        sw_titlebar_right.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (titleBarClickListener != null) {
                    titleBarClickListener.onSwitchChanged(isChecked);
                }
            }
        });
        // A separate listener type lets callers handle the right text without implementing the
        // three bar callbacks.
        tv_titlebar_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarTextClickListener!=null){
                    titleBarTextClickListener.onTextClick();
                }
            }
        });
        typedArray.recycle();
    }

    public interface TitleBarClickListener {
        void onBackClick();

        void onRightClick();

        void onSwitchChanged(boolean isChecked);
    }

    public interface TitleBarTextClickListener {
        void onTextClick();
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        titleBarClickListener = listener;
    }

    public void setTitleBarTextClickListener(TitleBarTextClickListener listener) {
        titleBarTextClickListener = listener;
    }

    /**
     * Follows the same rule as the XML attribute: null or "" hides the left title.
     */
    public void setLeftTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            tv_titlebar_left_title.setVisibility(GONE);
        } else {
            tv_titlebar_left_title.setVisibility(VISIBLE);
            tv_titlebar_left_title.setText(text);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only after a detach has cleared unbinder; on the first attach the binding made
        // in the constructor is kept.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After unbinding, every bound field is null until the view is attached again, which
        // binds them anew.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
