/*
 * A TextView that shrinks its text, from the size last set down to MIN_TEXT_SIZE pixels, until it
 * fits its bounds on its lines; text that still does not fit ends in an ellipsis when
 * setAddEllipsis(true) (the default).
 */
package component;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {

    public static final float MIN_TEXT_SIZE = 8;

    /**
     * The size each fit starts from: the constructor's size or the last outside setTextSize, so
     * text that gets shorter can grow back to it.
     */
    public float mMaxTextSize;
    public boolean mAddEllipsis = true;
    /**
     * True while resizeText applies its result, so calls arriving meanwhile neither restart the
     * fit nor take the shrunk size as the new maximum.
     */
    public boolean mResizing;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    public void setAddEllipsis(boolean addEllipsis) {
        mAddEllipsis = addEllipsis;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!mResizing) {
            mMaxTextSize = getTextSize();
            resizeText(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText(getWidth(), getHeight());
    }

    public void resizeText(int width, int height) {
        int w = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int h = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // With no room yet or no text nothing changes; onSizeChanged fits again once the view has
        // a size.
        if (mResizing || w <= 0 || h <= 0 || getText().length() == 0) {
            return;
        }
        float size = mMaxTextSize;
        // Steps down 1 px per check: from 40, text that first fits at 31 takes ten checks; if
        // nothing fits it stops at 8.
        while (size > MIN_TEXT_SIZE && !fits(size, w, h)) {
            size--;
        }
        mResizing = true;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setEllipsize(mAddEllipsis && !fits(size, w, h) ? TextUtils.TruncateAt.END : null);
        mResizing = false;
    }

    public boolean fits(float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        // A max lines of zero or below counts as one line.
        int lines = Math.max(1, getMaxLines());
        // Treats the text as one run spread over the lines: at width 200 with 2 lines, text
        // measuring 350 px passes, since 350 is at most 400.
        return paint.measureText(getText().toString()) <= width * (float) lines
                && paint.getFontSpacing() * lines <= height;
    }
}
