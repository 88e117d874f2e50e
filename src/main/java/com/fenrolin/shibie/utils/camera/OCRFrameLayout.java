/*
 * Stacks all children over one area. onMeasure builds exact width and height specs from the sizes
 * offered by the parent and measures each child against them, and onLayout gives every child the
 * same left, top, right and bottom values it received.
 */
package com.fenrolin.shibie.utils.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ocr使用的frameLayout
 */
public class OCRFrameLayout extends ViewGroup {

    public OCRFrameLayout(Context context) {
        super(context);
    }

    public OCRFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttrs(attrs);
    }

    public OCRFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttrs(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Every child receives identical bounds, so later children are drawn over earlier
            // ones.
            getChildAt(index).layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        for (int index = 0; index < childCount; index++) {
            // measureChild combines these exact specs with each child's own layout params and this
            // view's padding, so a wrap_content child can still measure smaller.
            measureChild(getChildAt(index), View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        // resolveSize keeps the spec size under EXACTLY and AT_MOST, so the view takes the full
        // size it was offered.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private void parseAttrs(AttributeSet attrs)
    {
    }
}
