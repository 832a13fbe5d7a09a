package layouts;

import com.welvatec.elviepump.R;

/**
 * View ids under the names the blind code reads them by.
 */
public final class Id {
  public static final int blindText = R.id.blind_text;
}
