/*
 * Wraps a fixed line height, in pixels, in the platform's LineHeightSpan.Standard.
 */
package app.text;

import android.text.style.LineHeightSpan;

public final class LineHeightSpanFactory {

    public static LineHeightSpan.Standard createLineHeightSpan(int height) {
        return new LineHeightSpan.Standard(height);
    }
}
