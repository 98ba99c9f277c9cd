// Stand-in for the data-binding runtime (androidx.databinding): only the members that OpenChat's mapper and the
// served binding-collection adapter's mappers call or override.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout (by id and root tag) to the binding class made for it. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries this one's layouts were built against. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
