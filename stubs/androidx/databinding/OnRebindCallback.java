// Stand-in for the data-binding runtime (androidx.databinding): only the members that the served
// binding-collection adapter calls.
package androidx.databinding;

/** Told before a binding executes its pending bindings; returning false from onPreBind cancels that pass. */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }
}
