// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served here).
// The app declares no binding adapters that need instances, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
