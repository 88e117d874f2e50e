/*
 * Lays out a camera screen: a content view placed from the top, and a strip beside it that holds
 * two required controls and an optional centre view. The strip sits below the content in portrait
 * and to its right in landscape. The constructors read the child view ids from XML attributes, and
 * onAttachedToWindow turns those ids into views. onLayout then places the views and sizes
 * backgroundRect to match the strip, and onDraw fills that rectangle with paint underneath the
 * children. onLayout picks the branch by comparing the right edge with the bottom edge.
 */
package com.fenrolin.shibie.utils.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.app.ScreenTools;

/**
 * 扫一扫父布局,用于拍照对齐
 */
public class OCRFCameraLayout extends FrameLayout {

    /**
     * Values taken by setOrientation; onLayout does not read them and takes its branch from its
     * own bounds.
     */
    public static int ORIENTATION_PORTRAIT = 0;
    public static int ORIENTATION_HORIZONTAL = 1;

    private int orientation = ORIENTATION_PORTRAIT;

    /**
     * Resolved from the ids below in onAttachedToWindow; they stay null until then.
     */
    private View contentView;
    private View centerView;
    private View leftDownView;
    private View rightUpView;

    /**
     * Resource ids read from the XML attributes; -1 when the attribute is absent.
     */
    private int contentViewId;
    private int centerViewId;
    private int leftDownViewId;
    private int rightUpViewId;

    /**
     * The control strip beside the content, recomputed on every layout and filled by onDraw.
     */
    private Rect backgroundRect;
    private Paint paint;

    public OCRFCameraLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, so this is needed for backgroundRect to be painted.
        setWillNotDraw(false);
        backgroundRect = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00000000"));
    }

    public OCRFCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        backgroundRect = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00000000"));
        parseAttrs(attrs);
    }

    public OCRFCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        backgroundRect = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00000000"));
        parseAttrs(attrs);
    }

    /**
     * Requests a new layout only when the value actually changes.
     */
    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        requestLayout();
    }

    private void parseAttrs(AttributeSet attrs) {
        // Reads the attributes with no default style attribute or resource; the TypedArray must be
        // recycled, hence the finally block.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.OCRCameraLayout,
                0, 0);
        try {
            // -1 marks an unset attribute.
            contentViewId = ta.getResourceId(R.styleable.OCRCameraLayout_contentView, -1);
            centerViewId = ta.getResourceId(R.styleable.OCRCameraLayout_centerView, -1);
            leftDownViewId = ta.getResourceId(R.styleable.OCRCameraLayout_leftDownView, -1);
            rightUpViewId = ta.getResourceId(R.styleable.OCRCameraLayout_rightUpView, -1);
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // centerView is looked up only when its id was set, so it can stay null and onLayout
        // checks for that. leftDownView and rightUpView must resolve, because onLayout reads their
        // layout params without a null check.
        this.contentView = findViewById(contentViewId);
        if (centerViewId != -1) {
            this.centerView = findViewById(centerViewId);
        }
        this.leftDownView = findViewById(leftDownViewId);
        this.rightUpView = findViewById(rightUpViewId);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = getWidth();
        int parentHeight = getHeight();

        // The cast holds because FrameLayout.LayoutParams extends MarginLayoutParams.
        MarginLayoutParams leftDownViewParams = (MarginLayoutParams) this.leftDownView.getLayoutParams();
        MarginLayoutParams rightUpViewParams = (MarginLayoutParams) this.rightUpView.getLayoutParams();
        // Portrait when the right edge is less than the bottom edge, i.e. the layout is taller
        // than it is wide from its parent's origin.
        if (r < b) { // vertical 竖向
            // The strip starts below a 4:3 area. Example: width 1080 and height 1920 give
            // paddingTop 1440 and belowHeight 480.
            int paddingTop = parentWidth * 4 / 3;
            int belowHeight = parentHeight - paddingTop;
            // The content bottom comes from the screen height minus 50 dp, not from this layout's
            // height.
            contentView.layout(l, 0, r, ScreenTools.getScreenHeight(getContext()) - ScreenTools.dip2px(getContext(), 50));
            backgroundRect.left = 0;
            backgroundRect.top = paddingTop;
            backgroundRect.right = parentWidth;
            backgroundRect.bottom = parentHeight;

            if (null != centerView) {
                int sL = (parentWidth - centerView.getMeasuredWidth()) / 2;
                // Centres the view vertically in the strip. With belowHeight 480 and a child 100
                // tall: (480-100)/2+1440 = 1630, then drawn from 1610 to 1710 after the 20 px
                // upward shift.
                int sT = (belowHeight - centerView.getMeasuredHeight()) / 2 + paddingTop;
                centerView.layout(sL, sT - 20, sL + centerView.getMeasuredWidth(), sT + centerView.getMeasuredHeight() - 20);
            }

            // Sits at its left margin, vertically centred in the strip like the centre view.
            int lL = leftDownViewParams.leftMargin;
            int lT = (belowHeight - leftDownView.getMeasuredHeight()) / 2 + paddingTop;
            leftDownView.layout(lL, lT - 20, lL + leftDownView.getMeasuredWidth(), lT + leftDownView.getMeasuredHeight() - 20);

            // Flush with the right edge, inset by its right margin.
            int rL = parentWidth - rightUpView.getMeasuredWidth() - rightUpViewParams.rightMargin;
            int rT = paddingTop + (belowHeight - rightUpView.getMeasuredHeight()) / 2;
            rightUpView.layout(rL, rT - 20, rL + rightUpView.getMeasuredWidth(), rT + rightUpView.getMeasuredHeight() - 20);
        } else { // horizontal 横向
            // Landscape mirrors portrait on the other axis. Example: height 1080 and width 1920
            // give paddingLeft 1440 and rightWidth 480.
            int paddingLeft = parentHeight * 4 / 3;
            int rightWidth = parentWidth - paddingLeft;
            contentView.layout(l, 0, paddingLeft, ScreenTools.getScreenHeight(getContext()) - ScreenTools.dip2px(getContext(), 50));
            backgroundRect.left = paddingLeft;
            backgroundRect.top = 0;
            backgroundRect.right = parentWidth;
            backgroundRect.bottom = parentHeight;

            if (null != centerView) {
                int sL = (rightWidth - centerView.getMeasuredWidth()) / 2 + paddingLeft;
                int sT = (parentHeight - centerView.getMeasuredHeight()) / 2;
                centerView.layout(sL, sT - 20, sL + centerView.getMeasuredWidth(), sT + centerView.getMeasuredHeight() - 20);
            }

            // Horizontally centred in the strip and pinned to the bottom by its bottom margin.
            int lL = (rightWidth - leftDownView.getMeasuredWidth()) / 2 + paddingLeft;
            int lT = parentHeight - leftDownView.getMeasuredHeight() - leftDownViewParams.bottomMargin;
            leftDownView.layout(lL, lT - 20, lL + leftDownView.getMeasuredWidth(), lT + leftDownView.getMeasuredHeight() - 20);

            int rL = paddingLeft + (rightWidth - rightUpView.getMeasuredWidth()) / 2;
            // Pinned to the top by its top margin, then shifted up 20 px like every control.
            int rT = rightUpViewParams.topMargin;
            rightUpView.layout(rL, rT - 20, rL + rightUpView.getMeasuredWidth(), rT + rightUpView.getMeasuredHeight() - 20);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs before the children are dispatched, so the rectangle is drawn under them.
        canvas.drawRect(backgroundRect, paint);
    }
}
