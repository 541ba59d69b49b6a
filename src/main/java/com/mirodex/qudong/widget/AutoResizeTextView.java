/*
 * A TextView that shrinks its text to the largest size that fits its padded width and height.
 * setTextSize only records a maximum. Each text change, size change or measure pass calls
 * resizeText, which converts the bounds to the step unit and applies the size chosen by
 * getOptimalTextSize through the superclass. That size comes from a per-text-hash cache or from
 * searchTextSize, which tests candidates with fits on a private paint. Setters that change a bound
 * or the unit clear the cache and request a layout.
 */
package com.mirodex.qudong.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalrarel.res.R;

@SuppressLint({"AppCompatCustomView"})
public class AutoResizeTextView extends TextView {
    private static final float DEFAULT_TEXT_SIZE = 16.0F;
    private static final int DEFAULT_STYLE_ATTR = 0;
    private static final int NO_MAX_LINES = -1;
    private final DisplayMetrics displayMetrics;
    private final RectF availableRect;
    private final SparseIntArray textCache;
    private final TextPaint textPaint;
    private int lineLimit;
    // Unit in which candidate sizes are searched and applied; it defaults to pixels, where one
    // step is one pixel.
    private int sizeUnit;
    // Lower bound in pixels; maxTextSize is the upper bound, taken from the view's text size and
    // from setTextSize.
    private float minTextSize;
    private float maxTextSize;
    private float spacingMultiplier;
    private float spacingExtra;
    private int textWidth;

    public AutoResizeTextView(Context context) {
        this(context, null, DEFAULT_STYLE_ATTR);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_ATTR);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.displayMetrics = this.getResources().getDisplayMetrics();
        this.availableRect = new RectF();
        this.textCache = new SparseIntArray();
        this.sizeUnit = TypedValue.COMPLEX_UNIT_PX;
        this.minTextSize = DEFAULT_TEXT_SIZE;
        this.spacingMultiplier = 1.0F;
        this.spacingExtra = 0.0F;
        this.init(context, attrs, defStyleAttr, 0);
        // Measurements use a copy of the view's paint, so fits can change its size without
        // altering what is drawn.
        this.textPaint = new TextPaint();
        this.textPaint.set(this.getPaint());
    }

    @SuppressLint("NewApi")
    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.displayMetrics = this.getResources().getDisplayMetrics();
        this.availableRect = new RectF();
        this.textCache = new SparseIntArray();
        this.sizeUnit = TypedValue.COMPLEX_UNIT_PX;
        this.minTextSize = DEFAULT_TEXT_SIZE;
        this.spacingMultiplier = 1.0F;
        this.spacingExtra = 0.0F;
        this.init(context, attrs, defStyleAttr, defStyleRes);
        this.textPaint = new TextPaint();
        this.textPaint.set(this.getPaint());
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView, defStyle, defStyleRes);
        this.readAttributes(attributes);
        attributes.recycle();
    }


    @Override
    public final float getLineSpacingMultiplier() {
        // TextView has its own getter only above API 15; older versions report the values recorded
        // in setLineSpacing.
        return Build.VERSION.SDK_INT > 15 ? super.getLineSpacingMultiplier() : this.spacingMultiplier;
    }


    @Override
    public final float getLineSpacingExtra() {
        return Build.VERSION.SDK_INT > 15 ? super.getLineSpacingExtra() : this.spacingExtra;
    }


    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.spacingMultiplier = mult;
        this.spacingExtra = add;
    }


    @Override
    public final void setTextSize(int unit, float size) {
        // super.setTextSize is not called here: the requested size becomes the upper bound in
        // pixels, e.g. 20 sp at a scaled density of 2 gives 40, and resizeText picks the drawn
        // size.
        float currentTextSize = TypedValue.applyDimension(unit, size, this.displayMetrics);
        if (this.maxTextSize != currentTextSize) {
            this.maxTextSize = currentTextSize;
            this.textCache.clear();
            this.requestLayout();
        }

    }


    @Override
    public final int getMaxLines() {
        // Same version split as the line-spacing getters, with setMaxLines recording the fallback
        // value.
        return Build.VERSION.SDK_INT > 15 ? super.getMaxLines() : this.lineLimit;
    }

    @Override
    public final void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.lineLimit = maxlines;
    }


    public final void setMinTextSize(int unit, float size) {
        float currentMinTextSize = TypedValue.applyDimension(unit, size, this.displayMetrics);
        if (this.minTextSize != currentMinTextSize) {
            this.minTextSize = currentMinTextSize;
            // Clearing the cache and requesting a layout lets the next onMeasure search again
            // within the new bound.
            this.textCache.clear();
            this.requestLayout();
        }

    }


    public final void setResizeStepUnit(int unit) {
        if (unit != this.sizeUnit) {
            this.sizeUnit = unit;
            this.textCache.clear();
            this.requestLayout();
        }

    }

    private void readAttributes(TypedArray attributes) {
        // Attributes are read by index in the AutoResizeTextView styleable: index 1 is the step
        // unit and index 0 the minimum size, truncated to whole pixels.
        this.sizeUnit = attributes.getInt(1, TypedValue.COMPLEX_UNIT_PX);
        this.minTextSize = (int) attributes.getDimension(0, DEFAULT_TEXT_SIZE);
        // The starting maximum is the current getTextSize value, truncated to whole pixels.
        this.maxTextSize = (int) getTextSize();
    }

    private void resizeText() {
        int widthLimit = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int heightLimit = this.getMeasuredHeight() - this.getPaddingBottom() - this.getPaddingTop();
        // Before the first layout the padded size is zero or negative, so nothing is resized.
        if (widthLimit > 0 && heightLimit > 0) {
            this.textWidth = widthLimit;
            this.availableRect.right = widthLimit;
            this.availableRect.bottom = heightLimit;
            // Bounds are converted from pixels to step units, rounding the min up and the max down
            // so both stay inside the range; with dp steps at density 2, a 16 px min and a 40 px
            // max give 8 and 20.
            float optimalTextSize = getOptimalTextSize((int) Math.ceil(this.scaleToUnit(this.minTextSize)), (int) Math.floor(this.scaleToUnit(this.maxTextSize)), this.availableRect);
            // Calls the superclass directly because this class's setTextSize would overwrite
            // maxTextSize.
            super.setTextSize(this.sizeUnit, optimalTextSize);
        }

    }

    private boolean fits(float size, RectF deviceRect) {
        this.textPaint.setTextSize(size);
        String text = getText().toString();
        int maxL = getMaxLines();
        // One line: the font's line spacing must fit the height and the unwrapped text width must
        // fit the width.
        if (maxL == 1) {
            return this.textPaint.getFontSpacing() <= deviceRect.bottom && this.textPaint.measureText(text) <= deviceRect.right;
        } else {
            // Several lines: the text is wrapped at textWidth with the current spacing, and a
            // layout with more lines than the limit fails before its height is compared;
            // NO_MAX_LINES skips the line check.
            StaticLayout layout = new StaticLayout(text, this.textPaint, this.textWidth, Layout.Alignment.ALIGN_NORMAL, this.getLineSpacingMultiplier(), this.getLineSpacingExtra(), true);
            return maxL != NO_MAX_LINES && layout.getLineCount() > maxL ? false : layout.getHeight() <= deviceRect.bottom;
        }
    }

    // Found sizes are cached by the text's hash code; 0 means no cached size.
    private float getOptimalTextSize(int min, int max, RectF deviceRect) {
        CharSequence text = getText();
        int size;
        // A null text is never read from the cache, but its result is stored under key 0; texts
        // with equal hash codes share one entry.
        if (text != null && this.textCache.get(text.hashCode()) != 0) {
            size = this.textCache.get(text.hashCode());
        } else {
            size = this.searchTextSize(min, max, deviceRect);
            this.textCache.put(text == null ? 0 : text.hashCode(), size);
        }
        return size;
    }

    // Binary search over sizes in resize step units, testing each against the available space.
    private int searchTextSize(int min, int max, RectF deviceRect) {
        int lastBest = min;
        int low = min + 1;
        while (low <= max) {
            int mid = (low + max) / 2;
            if (this.fits(TypedValue.applyDimension(this.sizeUnit, mid, this.displayMetrics), deviceRect)) {
                lastBest = low;
                low = mid + 1;
            } else {
                max = mid - 1;
                lastBest = max;
            }
        }


        return lastBest;
    }

    private float scaleToUnit(float size) {
        // Divides by the pixel size of one unit, e.g. 40 px with dp steps at density 2 becomes 20.
        return size * (1.0F / TypedValue.applyDimension(this.sizeUnit, 1.0F, this.displayMetrics));
    }


    @Override
    protected final void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Every edit reruns the search; the cache makes a repeated text cheap.
        this.resizeText();
    }


    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Cached sizes depend on the available space, so they are dropped when it changes.
        if (width != oldWidth || height != oldHeight) {
            this.textCache.clear();
            this.resizeText();
        }

    }


    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure, so the size chosen from the previous measured size is used
        // in this measure pass.
        this.resizeText();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
