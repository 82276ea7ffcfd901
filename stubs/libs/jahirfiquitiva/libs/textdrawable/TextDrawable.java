/*
 * Stand-in for the TextDrawable library (jahirfiquitiva.libs.textdrawable), which is not served
 * here: only the builder calls this app makes. It is a real Drawable: a filled circle of the
 * given colour with the given text centred on it.
 */
package jahirfiquitiva.libs.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Draws a filled circle whose radius is half the shorter side of the bounds, then centres the text
 * on it at a size equal to that radius. The builder keeps its white text colour and bold setting,
 * and may upper-case the text in the default locale.
 */
public class TextDrawable extends Drawable {
    private final String text;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color, int textColor, boolean bold) {
        this.text = text;
        shapePaint.setColor(color);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, shapePaint);
        textPaint.setTextSize(radius);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int textColor = Color.WHITE;
        private boolean bold;
        private boolean toUpperCase;

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(toUpperCase ? text.toUpperCase(Locale.getDefault()) : text,
                    color, textColor, bold);
        }
    }
}
