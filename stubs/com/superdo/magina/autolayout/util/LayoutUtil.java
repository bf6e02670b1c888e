/*
 * Stand-in for the autolayout library's LayoutUtil (not served by any registry): sets sizes,
 * margins and text sizes in pixels. A size of 0 leaves that size as it is.
 */
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LayoutUtil {

    public static void adapterView4RL(View view, float width, float height) {
        setSize(view, (RelativeLayout.LayoutParams) view.getLayoutParams(), width, height);
    }

    public static void adapterView4RL(View view, float width, float height, float left, float top,
                                      float right, float bottom) {
        setSizeAndMargins(view, (RelativeLayout.LayoutParams) view.getLayoutParams(), width, height, left, top, right, bottom);
    }

    public static void adapterView4LL(View view, float width, float height, float left, float top,
                                      float right, float bottom) {
        setSizeAndMargins(view, (LinearLayout.LayoutParams) view.getLayoutParams(), width, height, left, top, right, bottom);
    }

    public static void adapterTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private static void setSizeAndMargins(View view, ViewGroup.MarginLayoutParams params, float width, float height,
                                          float left, float top, float right, float bottom) {
        params.setMargins((int) left, (int) top, (int) right, (int) bottom);
        setSize(view, params, width, height);
    }

    private static void setSize(View view, ViewGroup.LayoutParams params, float width, float height) {
        if (width != 0) {
            params.width = (int) width;
        }
        if (height != 0) {
            params.height = (int) height;
        }
        view.setLayoutParams(params);
    }
}
