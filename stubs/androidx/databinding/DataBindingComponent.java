package androidx.databinding;

/**
 * Stand-in for the data binding runtime (androidx.databinding is not served here): the component
 * that bindings may be given; this app has none.
 */
public interface DataBindingComponent {
}
