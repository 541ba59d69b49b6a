package com.mirodex.qudong.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mirodex.qudong.R;

/**
 * A loading spinner: eight dots on a circle, fading behind a bright one that runs round while the view
 * is shown. setIndicator names the look; only the fading ball spin that the app asks for is drawn.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 8;
    private static final long STEP_MILLIS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setIndicator(String indicator) {
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float dot = size / 10;
        float ring = size / 2 - dot;
        int head = (int) (SystemClock.uptimeMillis() / STEP_MILLIS % DOTS);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // The head dot is opaque and the ones behind it fade out.
            paint.setAlpha(255 - 200 * ((head - i + DOTS) % DOTS) / DOTS);
            canvas.drawCircle(getWidth() / 2f + (float) (ring * Math.cos(angle)),
                    getHeight() / 2f + (float) (ring * Math.sin(angle)), dot, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(STEP_MILLIS);
        }
    }
}
