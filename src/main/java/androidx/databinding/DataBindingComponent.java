package androidx.databinding;

/**
 * The component interface the data binding runtime refers to (normally written by the data
 * binding compiler). The app's layouts use no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
