/*
 * Maps this onboarding module's layout ids to their generated view-binding classes for the data
 * binding framework. getLayoutId turns a root view tag into a layout id through LayoutTags.
 * getDataBinder turns that layout id into a dense index through viewIdToIndex, checks the view's
 * tag and builds the matching binding. collectDependencies returns three further mappers: one from
 * the base adapters library, one from the side menu module and one from the localization module.
 * Both lookup tables are static and are filled once when their class loads.
 */
package com.welvatec.elviepump.feature.onboarding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

import bindings.BreadcrumbBinding;
import bindings.LimaOnboardingEndBinding;
import bindings.LimaOnboardingStartBinding;
import bindings.LimaOnboardingStepBinding;
import bindings.OnboardingEndBinding;
import bindings.OnboardingStartBinding;
import bindings.OnboardingStepBinding;
import bindings.SwipeImageBinding;
import bindings.SwipeTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Holds dense indices 1 to 9 for the switch in getDataBinder. 0 is never stored because
   * SparseIntArray.get returns 0 for a missing key, and that is how an unknown layout is detected.
   */
  private static final SparseIntArray viewIdToIndex = new SparseIntArray(9);

  static {
    viewIdToIndex.put(ViewIds.view_breadcrumb, 1);
    viewIdToIndex.put(ViewIds.view_lima_onboarding_end, 2);
    viewIdToIndex.put(ViewIds.view_lima_onboarding_start, 3);
    viewIdToIndex.put(ViewIds.view_lima_onboarding_step, 4);
    viewIdToIndex.put(ViewIds.view_onboarding_end, 5);
    viewIdToIndex.put(ViewIds.view_onboarding_start, 6);
    viewIdToIndex.put(ViewIds.view_onboarding_step, 7);
    viewIdToIndex.put(ViewIds.view_swipe_image, 8);
    viewIdToIndex.put(ViewIds.view_swipe_text, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the mappers added below, and a new list is built on each call.
    ArrayList<DataBinderMapper> dataBinderMappers = new ArrayList<>(3);
    dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dataBinderMappers.add(new com.welvatec.elviepump.feature.sidemenu.DataBinderMapperImpl());
    dataBinderMappers.add(new com.welvatec.elviepump.libraries.localization.DataBinderMapperImpl());
    return dataBinderMappers;
  }

  /**
   * Returns null for a layout id that is not in viewIdToIndex. For a known id, a view with no tag
   * throws RuntimeException, and any tag other than the exact expected string throws
   * IllegalArgumentException. Example: view_swipe_text maps to index 9, and a view tagged
   * "layout/view_swipe_text_0" yields a SwipeTextBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int indexId = viewIdToIndex.get(layoutId);
    if (indexId > 0) {
      Object tag = view.getTag();
      // The tag is checked before the switch so that every known layout reports a missing tag the
      // same way, rather than as "Received: null".
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (indexId) {
        case 1: {
          // The constant is on the left of equals so that a tag of any type is compared without a
          // cast.
          if ("layout/view_breadcrumb_0".equals(tag)) {
            return new BreadcrumbBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_breadcrumb is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/view_lima_onboarding_end_0".equals(tag)) {
            return new LimaOnboardingEndBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_lima_onboarding_end is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/view_lima_onboarding_start_0".equals(tag)) {
            return new LimaOnboardingStartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_lima_onboarding_start is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/view_lima_onboarding_step_0".equals(tag)) {
            return new LimaOnboardingStepBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_lima_onboarding_step is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/view_onboarding_end_0".equals(tag)) {
            return new OnboardingEndBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_onboarding_end is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/view_onboarding_start_0".equals(tag)) {
            return new OnboardingStartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_onboarding_start is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/view_onboarding_step_0".equals(tag)) {
            return new OnboardingStepBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_onboarding_step is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/view_swipe_image_0".equals(tag)) {
            return new SwipeImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_swipe_image is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/view_swipe_text_0".equals(tag)) {
            return new SwipeTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_swipe_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout id, since each case either returns or throws.
    return null;
  }

  /**
   * Handles layouts with several root views. It returns null for a null or empty array and throws
   * RuntimeException if the first view of a known layout has no tag. Otherwise it returns null,
   * because no layout has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int indexId = viewIdToIndex.get(layoutId);
    if (indexId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the table in LayoutTags and returns 0 for a null or unlisted tag. Example:
   * "layout/view_breadcrumb_0" gives ViewIds.view_breadcrumb.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVersion = LayoutTags.layoutTags.get(tag);
    // The value is unboxed only when it is non-null, because unboxing a null Integer would throw
    // NullPointerException.
    return tmpVersion == null ? 0 : tmpVersion;
  }

  /**
   * The map lives in a nested class so that it is built on first use by getLayoutId, not when the
   * outer class loads.
   */
  private static class LayoutTags {
    static final HashMap<String, Integer> layoutTags = new HashMap<>(9);

    static {
      layoutTags.put("layout/view_breadcrumb_0", ViewIds.view_breadcrumb);
      layoutTags.put("layout/view_lima_onboarding_end_0", ViewIds.view_lima_onboarding_end);
      layoutTags.put("layout/view_lima_onboarding_start_0", ViewIds.view_lima_onboarding_start);
      layoutTags.put("layout/view_lima_onboarding_step_0", ViewIds.view_lima_onboarding_step);
      layoutTags.put("layout/view_onboarding_end_0", ViewIds.view_onboarding_end);
      layoutTags.put("layout/view_onboarding_start_0", ViewIds.view_onboarding_start);
      layoutTags.put("layout/view_onboarding_step_0", ViewIds.view_onboarding_step);
      layoutTags.put("layout/view_swipe_image_0", ViewIds.view_swipe_image);
      layoutTags.put("layout/view_swipe_text_0", ViewIds.view_swipe_text);
    }
  }
}
