package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler generates for each app; the app's
 * bindings use no instance binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
