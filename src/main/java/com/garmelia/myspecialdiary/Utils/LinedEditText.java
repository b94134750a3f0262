/*
 * Paints a horizontal rule one pixel below the baseline of every text line, then lets the normal
 * EditText drawing put the text over it.
 */
package com.garmelia.myspecialdiary.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.garmelia.myspecialdiary.R;

/**
 * An EditText that draws a ruled line under each line of its text.
 */
public class LinedEditText extends AppCompatEditText {

    private final Rect rect = new Rect();
    private final Paint paint = new Paint();

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.dark_dark_gray));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getLineCount(); i++) {
            // getLineBounds fills the reused rect with this line's bounds and returns its
            // baseline, so onDraw allocates nothing per frame.
            int baseline = getLineBounds(i, rect);
            canvas.drawLine(rect.left, baseline + 1, rect.right, baseline + 1, paint);
        }
        super.onDraw(canvas);
    }
}
