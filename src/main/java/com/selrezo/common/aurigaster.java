/*
 * ImageView that sets its measured height from its measured width and drops the height from the
 * parent's spec, so the image keeps a landscape shape at any width.
 */
package com.selrezo.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class aurigaster extends ImageView {

    public aurigaster(Context context) {
        super(context);
    }

    public aurigaster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public aurigaster(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width at a 3:2 ratio

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first so getMeasuredWidth holds this pass's width; the cast
        // truncates, e.g. width 301 gives 200.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth()/1.5));
    }
}
