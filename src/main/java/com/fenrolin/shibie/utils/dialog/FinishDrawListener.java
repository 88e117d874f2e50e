/*
 * Callback interface with one method, which receives the view whose drawing has finished.
 */
package com.fenrolin.shibie.utils.dialog;

import android.view.View;

/**
 * RightDiaView 画完对勾时回调
 */
public interface FinishDrawListener {
    void dispatchFinishEvent(View v);
}
