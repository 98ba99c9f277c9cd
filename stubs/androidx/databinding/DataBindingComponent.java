// Stand-in for the data-binding runtime (androidx.databinding): only the members that OpenChat calls.
// The component a build generates for instance binding adapters; OpenChat's adapters are all static.
package androidx.databinding;

public interface DataBindingComponent {
}
