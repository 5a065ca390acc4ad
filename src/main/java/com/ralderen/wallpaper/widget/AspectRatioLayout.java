/*
 * RelativeLayout that sizes itself to a width-to-height ratio read from XML attributes. Every
 * constructor goes through readAttributes, which sets a ratio to 1 when its attribute is absent.
 * onMeasure takes whichever dimension is exact, checking width first. It derives the other
 * dimension from the ratio and hands both to RelativeLayout as exact sizes. When neither dimension
 * is exact, it logs a warning and measures with the specs it was given.
 */
package com.ralderen.wallpaper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.ralderen.wallpaper.R;

public class AspectRatioLayout extends RelativeLayout {
    public float widthRatio;
    public float heightRatio;

    public AspectRatioLayout(Context context) {
        super(context);
        this.readAttributes(context, (AttributeSet) null, 0, 0);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.readAttributes(context, attrs, 0, 0);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(context, attrs, defStyle, 0);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        // Style defaults apply only where the XML does not set the attribute itself.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioLayout, defStyle, defStyleRes);
        this.widthRatio = typedArray.getFloat(R.styleable.AspectRatioLayout_widthRatio, 1.0F);
        this.heightRatio = typedArray.getFloat(R.styleable.AspectRatioLayout_heightRatio, 1.0F);
        // The TypedArray must be recycled after reading, so both values are copied into fields
        // first.
        typedArray.recycle();
    }

    /**
     * For example, 16 and 9 give about 1.78.
     */
    public float getAspectRatio() {
        return this.widthRatio / this.heightRatio;
    }

    public float getHeightRatio() {
        return this.heightRatio;
    }

    public float getWidthRatio() {
        return this.widthRatio;
    }

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
        // When both specs are exact, width wins and the parent's exact height is replaced.
        if (widthMode == MeasureSpec.EXACTLY) {
            // With width 1080 at 16:9: 1080 × 0.5625 = 607.5, which Math.round turns into 608.
            parentHeight = Math.round((float) parentWidth * (this.heightRatio / this.widthRatio));
            heightMode = MeasureSpec.EXACTLY;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            // With height 900 at 16:9: 900 × 1.7778 ≈ 1600.
            parentWidth = Math.round((float) parentHeight * (this.widthRatio / this.heightRatio));
            widthMode = MeasureSpec.EXACTLY;
        } else {
            // Both specs then pass through unchanged, so RelativeLayout measures as usual.
            Log.w("AspectRatioLayout", "Width or height are not exact, so do nothing.");
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth, widthMode), MeasureSpec.makeMeasureSpec(parentHeight, heightMode));
    }
}
