package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

/**
 * Paint subclass whose setAlpha clamps values to 0..255 and whose setTextLocales does nothing; the
 * mode constructors also install a PorterDuffXfermode.
 */
public class ClampedPaint extends Paint {
  public ClampedPaint() { }

  public ClampedPaint(int flags) { super(flags); }

  public ClampedPaint(PorterDuff.Mode mode) { setXfermode(new PorterDuffXfermode(mode)); }

  public ClampedPaint(int flags, PorterDuff.Mode mode) {
    super(flags);
    setXfermode(new PorterDuffXfermode(mode));
  }

  @Override public void setAlpha(int a) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      int color = getColor();
      // Below API 30 the clamped alpha replaces the top byte of the current colour: a=300 on
      // 0x80112233 gives 0xFF112233.
      setColor(MathUtils.clamp(a, 0, 255) << 24 | (color & 0x00FFFFFF));
    } else {
      super.setAlpha(MathUtils.clamp(a, 0, 255));
    }
  }

  @Override public void setTextLocales(LocaleList locales) {
    // Text locales are intentionally ignored.
  }
}
