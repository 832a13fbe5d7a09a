package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.R;

/**
 * Binds the side menu's rows (view_nav_item, view_nav_account_item) to their bindings by the root
 * tag each layout carries.
 */
public class NavItemBinderMapper extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.view_nav_item && "layout/view_nav_item_0".equals(tag)) {
      return new LabelBindingImpl(component, view);
    }
    if (layoutId == R.layout.view_nav_account_item && "layout/view_nav_account_item_0".equals(tag)) {
      return new IconLabelBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/view_nav_item_0".equals(tag)) return R.layout.view_nav_item;
    if ("layout/view_nav_account_item_0".equals(tag)) return R.layout.view_nav_account_item;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
