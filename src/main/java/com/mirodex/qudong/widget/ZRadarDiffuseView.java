/*
 * Draws a radar-style animation: a solid centre disc of radius maxRadius, rings that spread from
 * that disc to the view's edge while fading out, and, when enabled, a rotating sweep gradient that
 * fills the view. Each onDraw call advances the ring progress and the sweep angle by one step.
 * While running is true it also schedules the next draw, so the animation speed depends on the
 * frame rate. Touching the view toggles running and reports the new state.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mirodex.qudong.R;

import java.util.ArrayList;
import java.util.List;

public class ZRadarDiffuseView extends View {
    public RadarClickListener radarClickListener;
    private static final String TAG = "ZRadarDiffuseView";

    public interface RadarClickListener{
        void onRadarToggled(boolean isRunning);
    }
    private Paint ringPaint;
    //绘制扫描圆的两个圆
    private Paint sweepPaint, centerPaint;
    //扫描的渐变色
    private SweepGradient sweepGradient;
    private int alpha = 0xFF;
    private float maxRadius = 50f;
    /**
     * Holds the radius of the last ring drawn in the loop, which decides when a new ring is added.
     */
    private float currentRadius = 0f;
    private boolean radarEnabled = true;
    private int waveColor = 0x9D00FF00;
    private int rotation;
    private Boolean running = false;
    private int centerColor;
    private int ringColor;

    /**
     * Progress of each ring from 0 up to about 1, oldest first.
     */
    private List<Float> waveProgress;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);
    private float centerX, centerY;
    private float radius;
    /**
     * Per-frame progress step; a ring goes from 0 to 1 in 375 drawn frames.
     */
    private float waveStep = 0.16f / 60;

    public ZRadarDiffuseView(Context context) {
        this(context, null);
    }

    public ZRadarDiffuseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        centerColor = context.getResources().getColor(R.color.colorAccent);
        ringColor = context.getResources().getColor(R.color.colorPrimary);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZRadarDiffuseView);
        // The indices are positions in the ZRadarDiffuseView styleable array, so reordering those
        // attributes changes what each read returns.
        radarEnabled = typedArray.getBoolean(3, true);
        ringColor = typedArray.getInt(0, context.getResources().getColor(R.color.colorAccent));
        maxRadius = typedArray.getDimension(1, 100);
        centerColor = typedArray.getInt(2, context.getResources().getColor(R.color.colorPrimary));
        typedArray.recycle();
        initPaints();
    }

    /**
     * This constructor reads no XML attributes, so maxRadius stays 50 and radarEnabled stays true.
     */
    public ZRadarDiffuseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerColor = context.getResources().getColor(R.color.colorAccent);
        ringColor = context.getResources().getColor(R.color.colorPrimary);
        initPaints();
    }

    private void initPaints() {
        waveProgress = new ArrayList<>();
        waveProgress.add(0f);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStrokeWidth(4.0f);

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setDither(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerColor);

        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sweepPaint.setDither(true);
        sweepPaint.setColor(waveColor);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before the float assignment, so a width of 301 gives centerX
        // 150.0. radius is the smaller half, which keeps the rings inside the view.
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(centerX, centerY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN toggles; the listener receives the new state after setRunning
                // has already applied it.
                if(running){
                    setRunning(false);
                    // The listener is only called when one has been set.
                    if (radarClickListener != null) {
                        radarClickListener.onRadarToggled(false);
                    }
                }else{
                    setRunning(true);
                    if (radarClickListener != null) {
                        radarClickListener.onRadarToggled(true);
                    }
                }
                postInvalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient runs from transparent (0) to ringColor around the centre; rotating the
        // canvas below turns it into the sweep.
        sweepGradient = new SweepGradient(centerX, centerY, 0, ringColor);
        sweepPaint.setShader(sweepGradient);
        /**
         * 外部波动圆的绘制
         */
        for (int i = 0; i < waveProgress.size(); i++) {
            float progress = waveProgress.get(i);
            //波动圆的半径从maxRadius到外部空间半径radius。
            currentRadius = interpolate(maxRadius, radius, progress);
            //透明度随进度从不透明渐变到透明。
            alpha = (int) interpolate(0xFF, 0x00, progress);
            // Example: with maxRadius 100, radius 400 and progress 0.5, the ring is drawn at
            // radius 250 with alpha 127.
            ringPaint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, currentRadius, ringPaint);
            // Progress stops growing at or just past 1, so a finished ring stays drawn at the
            // edge, nearly transparent, until it is removed.
            if (progress < 1.0f) {
                waveProgress.set(i, progress + waveStep);
            }
        }
        //最后绘制的扩散圆扩散超过其行程的1/3时加入新的扩散圆
        if (currentRadius > maxRadius + (radius - maxRadius) / 3f) {
            // Example: maxRadius 100 and radius 400 give a threshold of 200, which the newest ring
            // passes after about 125 frames.
            waveProgress.add(0f);
        }
        //扩散圆列表的最大长度为5.
        if (waveProgress.size() >= 6) {
            // Removing one ring whenever the size reaches 6 keeps at most five rings after each
            // draw, and the oldest is dropped first.
            waveProgress.remove(0);
        }
        /**
         * 内部扫描圆的绘制
         */
        if (radarEnabled) {
            canvas.save();
            //旋转角度
            canvas.rotate(rotation, centerX, centerY);
            //绘制最外层扇形区域
            canvas.drawCircle(centerX, centerY, radius, sweepPaint);
            //更新扫描线的旋转角度，满一圈后重置
            if (rotation < 360) {
                // The angle runs from 0 through 360 and back to 0, one degree per frame.
                rotation++;
            } else if (rotation == 360) {
                rotation = 0;
            }
            canvas.restore();
        }
        //绘制内部圆
        canvas.drawCircle(centerX, centerY, maxRadius, centerPaint);
        if (running) {
            // The redraw loop continues only while running is true; setRunning(false) lets the
            // current frame finish and then the loop stops.
            postInvalidate();
        }
    }

    public void setRadarBool(boolean enabled) {
        radarEnabled = enabled;
        postInvalidate();
    }

    //设置是否扫描
    public void setRunning(Boolean running){
        // Setting true restarts the redraw loop, since onDraw reposts itself only while this is
        // true.
        this.running = running;
        postInvalidate();
    }

    public void setOnRadarClickListener(RadarClickListener listener){
        radarClickListener = listener;
    }
    /**
     * 中间数插值。
     */
    private float interpolate(float start, float end, @FloatRange(from = 0.0f, to = 1.0f) float progress) {
        return start + (end - start) * progress;
    }
}
