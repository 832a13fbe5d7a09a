/*
 * Implements the volumes data binding with a bit set of dirty flags: 0x1 for the volume data, 0x2
 * for the settings and 0x4 for a full refresh. Setters and the observable callback set bits and
 * request a rebind. executeBindings later takes and clears the bits under the lock and updates
 * only the text views those bits affect. The constructor maps the inflated views into an array,
 * clears their binding tags and starts with a full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvatec.elviepump.ui.main.customviews.CircularPumpVolumesView;
import com.welvatec.elviepump.util.ConvexView;

import app.localization.TextViewLocalizationKt;
import app.summary.SessionTextBindingsKt;
import domain.DomainUserSession;
import localization.Localization;
import localization.LocalizationObservable;

import resources.Id;

public class VolumesBindingImpl extends VolumesBinding  {

  private static final SparseIntArray viewIdMap;

  static {
    // Views without binding expressions are placed by ID into slots 7 to 11 of the bindings array.
    // Slots 0 to 6 are the root and the six text views, which mapBindings places without this map
    // and whose tags the constructor clears.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(Id.wrapper_center, 7);
    viewIdMap.put(Id.volumes_divider, 8);
    viewIdMap.put(Id.volumes_view_bg, 9);
    viewIdMap.put(Id.wrapper, 10);
    viewIdMap.put(Id.volumes_view, 11);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 so hasPendingBindings reports true even before the constructor's markDirty
   * narrows it to 0x4.
   */
  private long dirtyFlags = -1L;
  public VolumesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
  }
  private VolumesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (CircularPumpVolumesView) bindings[11]
        , (ConvexView) bindings[9]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (View) bindings[8]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[6]
        , (ConstraintLayout) bindings[10]
        , (Space) bindings[7]
        );
    this.leftLabel.setTag(null);
    this.leftText.setTag(null);
    this.rightLabel.setTag(null);
    this.rightText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.volumesLeftLabel.setTag(null);
    this.volumesRightLabel.setTag(null);
    setRootTag(root);
    markDirty();
  }

  public void markDirty() {
    synchronized(this) {
        // Assignment rather than OR drops any bits set earlier, but 0x4 alone already makes every
        // branch of executeBindings run, since 0x4 & 0x7 and 0x4 & 0x5 are both nonzero.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(
    int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the slot that setVolumeData registers with updateRegistration.
            return onVolumeChanged((LocalizationObservable) object, fieldId);
    }
    return false;
  }
  private boolean onVolumeChanged(LocalizationObservable volumeData, int fieldId) {
    // field id 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      // Returning true tells the base class to request a rebind; any other field ID returns false
      // and leaves the views as they are.
      return true;
    }
    return false;
  }

  @Override
  public void setSettings(@Nullable DomainUserSession Settings) {
    this.mSettings = Settings;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setVolumeData(@Nullable LocalizationObservable VolumeData) {
    // Registers before storing, so the previous observable stops reporting to this binding and the
    // new one reports as local field 0; null just removes the registration.
    updateRegistration(0, VolumeData);
    this.mVolumeData = VolumeData;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    DomainUserSession settings = mSettings;
    LocalizationObservable volumeData = mVolumeData;
    Localization volumeDataLocalized = null;

    // Any of the three bits means the localized value is read afresh; with volumeData null it
    // stays null and is passed on as null.
    if ((dirtyFlags & 0x7L) != 0) {
        if (volumeData != null) {
            volumeDataLocalized = (Localization) volumeData.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        SessionTextBindingsKt.setSessionTimeRange(this.leftLabel, settings, volumeDataLocalized);
        SessionTextBindingsKt.setLastSessionSummary(this.leftText, settings, volumeDataLocalized);
        SessionTextBindingsKt.setLeftVolumeText(this.rightText, settings, volumeDataLocalized);
        SessionTextBindingsKt.setRightVolumeText(this.volumesRightLabel, settings, volumeDataLocalized);
    }
    // Mask 0x5 leaves out the settings bit. After setSettings alone the flags are 0x2, and 0x2 &
    // 0x5 is 0, so only the four session texts above are rebound.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewLocalizationKt.setLocalizedText(this.rightLabel, volumeDataLocalized, "generic.side_indicator_left");
        TextViewLocalizationKt.setLocalizedText(this.volumesLeftLabel, volumeDataLocalized, "generic.side_indicator_right");
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

}
