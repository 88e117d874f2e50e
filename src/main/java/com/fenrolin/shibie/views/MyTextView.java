/*
 * TextView that turns on strike-through in its constructor, OR-ing the flag into the current paint
 * flags so the flags already set stay on.
 */
package com.fenrolin.shibie.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 原价: 文字带删除线
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
