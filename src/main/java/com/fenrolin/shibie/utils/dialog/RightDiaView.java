/*
 * Draws a success mark: a white circle that sweeps in, then a check mark drawn in two strokes,
 * advanced one frame at a time through invalidate(). onMeasure fixes the square side and the arc
 * rectangle that both drawing paths read. onDraw either animates through drawDynamic or paints the
 * finished picture at once through drawStatic. progress and the line offsets hold the animation
 * state, and reDraw clears them for each repeat, while times and count decide when the
 * FinishDrawListener is told and when redrawing stops.
 */
package com.fenrolin.shibie.utils.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RightDiaView extends View {
    private final String TAG = getClass().getSimpleName();

    private Paint mPaint;
    private Context mContext;
    private int mWidth = 0;
    private RectF rectF;
    private float mPadding = 0f;
    /**
     * Repeats left after the current round; each finished round decrements it, and the listener
     * fires only on a round that starts with it at zero.
     */
    private int times = 0;
    private boolean drawEveryTime = true;

    public RightDiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RightDiaView(Context context) {
        this(context, null);
    }

    public RightDiaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // A square side is chosen: with no AT_MOST bound the larger size wins, a single AT_MOST
        // axis defers to the other, and when both are AT_MOST (wrap_content) it falls back to 80
        // dip.
        if (widthSpecMode != MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize < heightSpecSize ? heightSpecSize : widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode != MeasureSpec.AT_MOST) {
            mWidth = heightSpecSize;
        } else if (widthSpecMode != MeasureSpec.AT_MOST) {
            mWidth = widthSpecSize;
        } else {
            mWidth = SizeUtils.dip2px(mContext, 80f);
        }
        setMeasuredDimension(mWidth, mWidth);
        // The 8 px inset matches the 8 px stroke, whose half-width straddles the arc path, so the
        // circle is not clipped at the view edge.
        mPadding = 8f;
        rectF = new RectF(mPadding, mPadding, mWidth - mPadding, mWidth - mPadding);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(8f);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawEveryTime) {
            drawDynamic(canvas);
        } else {
            drawStatic(canvas);
            if (null != listener) {
                listener.dispatchFinishEvent(this);
            }
        }

    }

    int progress = 0;
    private int line1_x;
    private int line1_y;
    private int line2_x;
    private int line2_y;
    private int speed = 1;

    private void drawDynamic(final Canvas canvas) {

        // progress grows by speed each frame and stops at 100, which the check-mark branch below
        // needs exactly.
        if (progress < 100) {
            progress += speed;
        }

        // The sweep grows with progress from 235 degrees; for example, progress 50 gives a
        // 180-degree arc.
        canvas.drawArc(rectF, 235, 360 * progress / 100, false, mPaint);
        int startX = mWidth / 2 - mWidth / 5;
        int startY = mWidth / 2;


        int endX = mWidth / 2 - (int) mPadding;

        // Example with a 200 px side: startX 60, startY 100, endX 92 and r 30, so the short stroke
        // runs from (60,100) to (90,130).
        int r = endX / 3;

        if (progress == 100) {
            if (line1_x < r) {
                line1_x = Math.min(line1_x + speed, r);
                line1_y = Math.min(line1_y + speed, r);
            }
            canvas.drawLine(startX, startY, startX + line1_x, startY + line1_y, mPaint);

            // Once the short stroke reaches r, the long stroke starts from its tip, and line1 is
            // pushed past r so that this block and the growth above run only once per round.
            if (line1_x == r) {
                line2_x = line1_x;
                line2_y = line1_y;
                line1_x = line1_x + speed;
                line1_y = line1_y + speed;
            }

            // The long stroke climbs up and to the right, x rising and y falling by speed, until
            // line2_x passes endX.
            if (line1_x >= r && line2_x <= endX && line2_y <= startY - r) {
                line2_x = line2_x + speed;
                line2_y = line2_y - speed;
            }
            canvas.drawLine(startX + line1_x - 1, startY + line1_y, startX + line2_x, startY + line2_y, mPaint);
        }

        // A round ends when the long stroke passes endX. With setRepeatTime(2), rounds start with
        // times at 2, 1 and 0, so three rounds play and only the third tells the listener, after
        // which times is negative and the early return stops invalidating.
        if (line2_x > endX && progress >= 100 && line1_x != r) {

            // reDraw never resets count, so in this mode the listener is told at most once per
            // view.
            if (count == 0 && times == 0) {
                if (null != listener) {
                    listener.dispatchFinishEvent(this);
                    count++;
                }
            }

            times--;
            if (times < 0) {
                return;
            }
            reDraw();
            invalidate();
        }
        invalidate();
    }


    /**
     * Paints the finished circle and check in one frame, with the long stroke at its full endX
     * offset; onDraw tells the listener after every static frame.
     */
    private void drawStatic(Canvas canvas) {

        canvas.drawArc(rectF, 0, 360, false, mPaint);
        int p_x = mWidth / 2 - mWidth / 5;
        int p_y = mWidth / 2;
        int x = mWidth / 2 - (int) mPadding;
        int l = x / 3;
        canvas.drawLine(p_x, p_y, p_x + l, p_y + l, mPaint);
        canvas.drawLine(p_x + l - 1, p_y + l, p_x + x, p_y - l, mPaint);
    }

    /**
     * 重新画一下
     */
    private void reDraw() {
        // Clearing progress and both stroke offsets makes the next frame restart the circle sweep.
        line1_x = 0;
        line2_x = 0;
        line1_y = 0;
        line2_y = 0;
        progress = 0;
    }

    /**
     * 动画重复执行次数
     *
     * @param times
     */
    protected void setRepeatTime(int times) {
        // Ignored unless dynamic drawing is on at call time, so setDrawDynamic must come first.
        if (drawEveryTime) {
            this.times = times;
        }
    }

    /**
     * 决定是否永不停歇的画
     *
     * @param drawForever true永远为画，false为停止画
     */
    protected void setDrawDynamic(boolean drawForever) {
        this.drawEveryTime = drawForever;
    }

    /**
     * 设置速度
     *
     * @param speed 数字越大，速度越快
     */
    @SuppressWarnings("All")
    protected void setSpeed(int speed) {
        // Only 1 and 2 pass, and both divide 100, so progress lands exactly on 100.
        if (speed <= 0 || speed >= 3) {
            throw new IllegalArgumentException("how can u set this speed??  " + speed + "  do not use reflect to use this method!u can see the LoadingDialog class for how to" +
                    "set the speed");
        }
        this.speed = speed;
    }

    protected void setDrawColor(final int color) {
        mPaint.setColor(color);
    }

    private FinishDrawListener listener;

    private int count = 0;

    public void setOnDrawFinishListener(FinishDrawListener listener) {
        this.listener = listener;
    }
}
