package androidx.databinding;

/**
 * Stand-in for the data binding runtime (see DataBindingComponent).
 */
public class DataBindingUtil {
    /** No default component is set in this app. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }
}
