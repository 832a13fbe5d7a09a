/*
 * Implements the navigation drawer data binding, which has no variables or expressions. It only
 * maps the inflated views into fields and keeps the dirty-flag bookkeeping the base class expects.
 * invalidateAll marks one bit, and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvatec.elviepump.ui.navigation.SollaLorViewItem;

import resources.Id;

public class NavigationDrawerBindingImpl extends NavigationDrawerBinding  {

  private static final SparseIntArray viewIds;

  static {
    // The four children go by ID into slots 1 to 4; slot 0 is the root DrawerLayout, so
    // mapBindings is given 5 slots.
    viewIds = new SparseIntArray();
    viewIds.put(Id.toolbar, 1);
    viewIds.put(Id.title_text, 2);
    viewIds.put(Id.item_list, 3);
    viewIds.put(Id.navigation_item, 4);
  }

  private long dirtyFlags = -1L;
  public NavigationDrawerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
  }
  private NavigationDrawerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (DrawerLayout) bindings[0]
        , (TextView) bindings[2]
        , (RecyclerView) bindings[3]
        , (SollaLorViewItem) bindings[4]
        , (Toolbar) bindings[1]
        );
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(
    int localFieldId, Object object, int fieldId) {
    // No observable is ever registered, as the constructor reserves 0 local fields, so there is
    // nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all a pass does; it makes hasPendingBindings false until the next
      // invalidateAll.
      this.dirtyFlags = 0;
    }
  }

  /**
   * The layout declares no variables, so none is ever set.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

}
