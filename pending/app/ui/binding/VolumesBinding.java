/*
 * Declares the data-binding class for the volumes layout: eleven view fields, two bound variables
 * and abstract setters that VolumesBindingImpl fills in. The inflate overloads go through
 * ViewDataBinding.inflateInternal, which inflates the layout and lets the data-binding library
 * create the concrete binding; the result is then cast to this type. Callers set the two variables
 * through the setters, and the subclass turns each change into a rebind of the text views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvatec.elviepump.ui.main.customviews.CircularPumpVolumesView;
import com.welvatec.elviepump.util.ConvexView;

import domain.DomainUserSession;
import localization.LocalizationObservable;

import resources.Layout2;

public abstract class VolumesBinding extends ViewDataBinding {

  @NonNull
  public final CircularPumpVolumesView volumesView;

  @NonNull
  public final ConvexView volumesViewBg;

  @NonNull
  public final AppCompatTextView leftLabel;

  @NonNull
  public final AppCompatTextView leftText;

  @NonNull
  public final AppCompatTextView rightLabel;

  @NonNull
  public final AppCompatTextView rightText;

  @NonNull
  public final View volumesDivider;

  @NonNull
  public final AppCompatTextView volumesLeftLabel;

  @NonNull
  public final AppCompatTextView volumesRightLabel;

  @NonNull
  public final ConstraintLayout wrapper;

  @NonNull
  public final Space wrapperCenter;

  /**
   * Read by the subclass when it rebinds; setSettings stores it and marks it dirty.
   */
  protected DomainUserSession mSettings;

  /**
   * Read by the subclass when it rebinds; setVolumeData also registers it for change
   * notifications, so a whole-object change notification triggers a rebind.
   */
  protected LocalizationObservable mVolumeData;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; VolumesBindingImpl
   * passes 1, for the volume data.
   */
  protected VolumesBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull CircularPumpVolumesView volumesView,
      @NonNull ConvexView volumesViewBg, @NonNull AppCompatTextView leftLabel,
      @NonNull AppCompatTextView leftText, @NonNull AppCompatTextView rightLabel,
      @NonNull AppCompatTextView rightText, @NonNull View volumesDivider,
      @NonNull AppCompatTextView volumesLeftLabel, @NonNull AppCompatTextView volumesRightLabel,
      @NonNull ConstraintLayout wrapper, @NonNull Space wrapperCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.volumesView = volumesView;
    this.volumesViewBg = volumesViewBg;
    this.leftLabel = leftLabel;
    this.leftText = leftText;
    this.rightLabel = rightLabel;
    this.rightText = rightText;
    this.volumesDivider = volumesDivider;
    this.volumesLeftLabel = volumesLeftLabel;
    this.volumesRightLabel = volumesRightLabel;
    this.wrapper = wrapper;
    this.wrapperCenter = wrapperCenter;
  }

  public abstract void setSettings(@Nullable DomainUserSession settings);

  public abstract void setVolumeData(@Nullable LocalizationObservable volumeData);

  @NonNull
  public static VolumesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VolumesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library mapping the volumes layout to a VolumesBinding subclass.
    // attachToRoot is passed straight through, so the inflater attaches the root itself, unlike
    // the view-binding classes, which attach with addView.
    return ((VolumesBinding)ViewDataBinding.inflateInternal(inflater, Layout2.volumes, root, attachToRoot, component));
  }
}
