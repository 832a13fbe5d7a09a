package layouts;

import com.welvatec.elviepump.R;

/**
 * Layout resource ids under the names the blind code reads them by.
 */
public final class Layout {
  public static final int blindOverlay = R.layout.blind_overlay;
}
