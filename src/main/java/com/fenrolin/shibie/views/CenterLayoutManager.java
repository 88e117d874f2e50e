/*
 * LinearLayoutManager subclass that adds no behaviour of its own; it lays out exactly as its
 * parent with the orientation and reverse flag it is given.
 */
package com.fenrolin.shibie.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
