/*
 * Fills rows for dial entries, each with a preview image and a push button. convert is the
 * BaseRecyclerAdapter override that binds one SlideRvtemBean at a given position into the row
 * layout passed to super. The preview is loaded by Glide from the entry's URL. The button's
 * enabled state, colour and text come from isClockSend. Button taps are forwarded, with the row
 * position, to the listener set through setOnPushClickListener.
 */
package com.mirodex.qudong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mirodex.qudong.R;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.widget.adapter.BaseRecyclerAdapter;
import com.mirodex.qudong.widget.adapter.BaseViewHolder;

import java.util.List;

public class DialPushAdapter extends BaseRecyclerAdapter<SlideRvtemBean> {

    private Context context;
    /**
     * Built once in the constructor and reused for every load. DiskCacheStrategy.ALL lets Glide
     * keep both the source image and the resized result on disk.
     */
    RequestOptions glideOptions;

    public DialPushAdapter(Context context, List<SlideRvtemBean> list) {
        super(context, list, R.layout.layout_rv_item_dial_push);
        this.context = context;
        glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    protected void convert(BaseViewHolder holder, SlideRvtemBean data, final int position) {
        ImageView ivPreview = (ImageView) holder.getView(R.id.iv_clock_preview);
        Button btnPush = (Button) holder.getView(R.id.btn_dial_push_send);

        // Only a null URL hides the preview. GONE means the image takes no space in the row. An
        // empty string is still handed to Glide.
        if (data.getLeftDrawableUrl() == null) {
            ivPreview.setVisibility(View.GONE);
        } else {
            ivPreview.setVisibility(View.VISIBLE);
            //  Glide 加载网络图片
            Glide.with(context).asDrawable().load(data.getLeftDrawableUrl())
                    .apply(glideOptions)
                    .into(ivPreview);
        }

        // Set on every bind, so the button is always visible whichever state a recycled row had.
        btnPush.setVisibility(View.VISIBLE);

        // Both branches set enabled state, text colour and text, so a recycled row never keeps the
        // previous entry's sent look.
        if (data.isClockSend()){
            btnPush.setEnabled(false);
            btnPush.setTextColor(context.getResources().getColor(R.color.color_text_btn_disable));
            btnPush.setText(context.getResources().getString(R.string.device_dial_push_sent));
        } else {
            btnPush.setEnabled(true);
            btnPush.setTextColor(context.getResources().getColor(R.color.color_zdialog_positive_text));
            btnPush.setText(context.getResources().getString(R.string.device_dial_push_send));
        }

        // A new listener is attached on each bind and captures this bind's final position. Taps
        // are ignored while no OnPushClickListener is set.
        btnPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPushClick(v, position);
                }
            }
        });

    }

    /**
     * Item button click listener
     */
    private OnPushClickListener listener;

    /**
     * Callback for the push button; position is the adapter position captured when the row was
     * bound.
     */
    public interface OnPushClickListener {
        void onPushClick(View view, int position);
    }

    /**
     * 设置Item上按钮的点击监听
     */
    public void setOnPushClickListener(OnPushClickListener listener) {
        this.listener = listener;
    }

}
