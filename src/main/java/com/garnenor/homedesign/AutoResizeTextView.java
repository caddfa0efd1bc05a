package com.garnenor.homedesign;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that auto adjusts text size to fit within the view.
 */
public class AutoResizeTextView extends AppCompatTextView {

    // Minimum text size for this text view
    private float minTextSize = 20.0f;

    // Paint used to measure the text off screen
    private TextPaint textPaint;

    // Maximum text size
    private float maxTextSize;

    // Available space minus padding.
    private RectF availableRect;

    // Is the text view initialized?
    private boolean enabled;

    // Text view line spacing multiplier
    private float spacingMultiplier = 1.0f;

    // Text view additional line spacing
    private float spacingAdd = 0.0f;

    // Views with maxLines attribute must still satisfy that constraint after
    // resize. This is the maximum allowed lines.
    private int maxLines;

    private SparseIntArray sizeCache;

    private boolean cacheEnabled = true;

    // Width available for text (pixels)
    private int availableWidth;

    private RectF textBounds = new RectF();

    /**
     * Returns -1 when the text at `suggestedSize` fits `availableSpace`, and 1 when it is too big
     * or needs more than `maxLines` lines.
     */
    private final SizeTester sizeTester = new SizeTester() {
        @Override
        public int testSize(final int suggestedSize, final RectF availableSpace) {
            textPaint.setTextSize(suggestedSize);
            String text = getText().toString();

            // A single line is never wrapped, so height is one line's font spacing and width is
            // the full unwrapped text width.
            boolean singleline = getMaxLines() == 1;
            if (singleline) {
                textBounds.bottom = textPaint.getFontSpacing();
                textBounds.right = textPaint.measureText(text);
            } else {
                // The text wraps at `availableWidth`, so the line count and the height are what
                // usually decide the fit.
                StaticLayout layout = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);

                // Check that we have no more than the maximum number of lines allowed
                final int maxLines = getMaxLines();
                // -1 means no line limit.
                if (maxLines != -1 && layout.getLineCount() > maxLines) {
                    return 1;
                } else {
                    // Height required
                    textBounds.bottom = layout.getHeight();
                    // Get the text width
                    int maxWidth = -1;
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        if (maxWidth < layout.getLineWidth(i)) {
                            maxWidth = (int) layout.getLineWidth(i);
                        }
                    }
                    textBounds.right = maxWidth;
                }
            }

            // Both rectangles start at (0,0), so `contains` compares only width and height.
            textBounds.offsetTo(0, 0);

            if (availableSpace.contains(textBounds)) {
                // May be too small, don't worry we will find the best match
                return -1;
            } else {
                // Too big
                return 1;
            }
        }
    };

    /**
     * Constructor parameters for style and attributes.
     *
     * @param context
     *            the context.
     * @param attrs
     *            the attribute set.
     */
    public AutoResizeTextView(Context context, AttributeSet attrs) {
        // The superclass constructor may call the overrides below before this class's field
        // initializers run. `maxLines` has no initializer, so a value set then is kept; `enabled`
        // is still false, so `autofit` does nothing then.
        super(context, attrs);
        this.initialize();
    }

    /**
     * Resizes this view's text size with respect to its width and height (and
     * padding).
     *
     */
    private void autofit(final String text) {

        // Do not resize until the view has been initialized.
        if (!this.enabled) {
            return;
        }

        // Compound padding includes any drawables, so this is the space left for the text itself.
        final int targetWidth = getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
        final int targetHeight = getMeasuredHeight() - this.getCompoundPaddingBottom() - this.getCompoundPaddingTop();

        // Before the view is measured the padding alone would make the width negative.
        this.availableWidth = Math.max(targetWidth, 0);

        availableRect.right = targetWidth;
        availableRect.bottom = targetHeight;

        // Sizes are cut to whole pixels. For example, 20.7 becomes 20.
        final int startSize = (int) this.minTextSize;

        final int endSize = (int) this.maxTextSize;

        // Sizes are already in pixels. Calling super skips this class's override, which would
        // reset `maxTextSize` and clear the cache.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.findFittingSize(startSize, endSize, sizeTester, availableRect));
    }

    /**
     * Searches from `lower` to `upper - 1` for the largest size the tester accepts. With 20 and
     * 40, sizes 20 to 39 are tried, and `upper` itself never is.
     */
    private static int binarySearchSize(
            final int lower,
            final int upper,
            final SizeTester sizeTester,
            final RectF availableSpace) {
        int result = lower;
        int start = lower;
        int end = upper - 1;
        while (start <= end) {
            // The unsigned shift keeps the midpoint correct even if `start + end` overflows `int`.
            final int midSize = (start + end) >>> 1;
            final int midSizeResult = sizeTester.testSize(midSize, availableSpace);
            if (midSizeResult < 0) {
                result = start;
                start = midSize + 1;
            } else if (midSizeResult > 0) {
                end = midSize - 1;
                result = end;
            } else {
                return midSize;
            }
        }
        return result;
    }

    private int findFittingSize(
            final int startSize,
            final int maxSize,
            final SizeTester sizeTester,
            final RectF availableSpace) {
        if (!this.cacheEnabled) {
            return binarySearchSize(startSize, maxSize, sizeTester, availableSpace);
        }
        String text = getText().toString();
        // The key is only the text length, so different texts of equal length share one cached
        // size until the cache is cleared.
        int key = text == null ? 0 : text.length();
        int size = this.sizeCache.get(key);
        // `SparseIntArray.get` returns 0 for a missing key, so 0 means "not cached".
        if (size != 0) {
            return size;
        }
        size = binarySearchSize(startSize, maxSize, sizeTester, availableSpace);
        this.sizeCache.put(key, size);
        return size;
    }

    private void initialize() {
        this.textPaint = new TextPaint(this.getPaint());
        // The size from the XML or theme becomes the upper bound for fitting.
        this.maxTextSize = this.getTextSize();
        this.availableRect = new RectF();
        this.sizeCache = new SparseIntArray();
        if (this.maxLines == 0) {
            // no value was assigned during construction
            this.maxLines = -1;
        }
        // Set last, so `autofit` stays a no-op until the paint, rectangle and cache exist.
        this.enabled = true;
    }

    private void refit() {
        this.autofit(this.getText().toString());
    }

    /**
     * Returns the tracked value, where -1 means unlimited, not the superclass value; `testSize`
     * relies on this.
     */
    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached sizes are no longer valid for the new dimensions
        this.sizeCache.clear();

        super.onSizeChanged(w, h, oldw, oldh);
        // Refits only when a dimension actually changed.
        if (w != oldw || h != oldh) {
            this.refit();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        this.refit();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored so that the measuring `StaticLayout` uses the same spacing as drawing.
        this.spacingMultiplier = mult;
        this.spacingAdd = add;
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        this.maxLines = lines;
        this.refit();
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        this.refit();
    }

    /**
     * Set the lower text size limit and refit the text.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        this.refit();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        this.refit();
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        this.autofit(this.getText().toString());
    }

    @Override
    public void setTextSize(float size) {
        // The value is stored as is and used as a pixel upper bound. The displayed size still
        // comes from the fit.
        this.maxTextSize = size;
        this.sizeCache.clear();
        this.autofit(this.getText().toString());
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            this.maxLines = 1;
        } else {
            this.maxLines = -1;
        }
        this.refit();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = this.getContext();
        // Falls back to system display metrics when there is no context.
        Resources r = c == null ? Resources.getSystem() : c.getResources();
        this.maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        this.sizeCache.clear();
        this.autofit(this.getText().toString());
    }

    /**
     * A negative result means the size fits, a positive one means it is too big, and 0 means an
     * exact fit.
     */
    private interface SizeTester {
        int testSize(int size, final RectF availableSpace);
    }
}
