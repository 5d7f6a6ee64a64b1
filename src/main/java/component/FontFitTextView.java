/*
 * A TextView whose text size fits its text to its width: the largest size, up to the limit given
 * in pixels, at which the text stands on one line, but not below half the limit (longer text
 * wraps at that size).
 */
package component;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

public class FontFitTextView extends TextView {

    public final float mMaxTextSize;

    public FontFitTextView(Context context, int maxTextSize) {
        super(context);
        mMaxTextSize = maxTextSize;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    public void refitText(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || mMaxTextSize <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        while (size > mMaxTextSize / 2 && paint.measureText(getText().toString()) > available) {
            paint.setTextSize(--size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
