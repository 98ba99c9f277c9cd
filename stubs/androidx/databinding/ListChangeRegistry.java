// Stand-in for the data-binding runtime (androidx.databinding): only the members that OpenChat and the served
// binding-collection adapter call.
package androidx.databinding;

/** Hands list changes on to ObservableList.OnListChangedCallbacks; the argument is {start, count, to}. */
public class ListChangeRegistry extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, int[]> {
    private static final int ALL = 0;
    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int MOVED = 3;
    private static final int REMOVED = 4;

    private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]> NOTIFIER =
            new NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, int[]>() {
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender,
                        int kind, int[] arg) {
                    switch (kind) {
                        case CHANGED:
                            callback.onItemRangeChanged(sender, arg[0], arg[1]);
                            break;
                        case INSERTED:
                            callback.onItemRangeInserted(sender, arg[0], arg[1]);
                            break;
                        case MOVED:
                            callback.onItemRangeMoved(sender, arg[0], arg[2], arg[1]);
                            break;
                        case REMOVED:
                            callback.onItemRangeRemoved(sender, arg[0], arg[1]);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    public void notifyChanged(ObservableList list) {
        notifyCallbacks(list, ALL, null);
    }

    public void notifyChanged(ObservableList list, int start, int count) {
        notifyCallbacks(list, CHANGED, new int[] {start, count, 0});
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new int[] {start, count, 0});
    }

    public void notifyMoved(ObservableList list, int from, int to, int count) {
        notifyCallbacks(list, MOVED, new int[] {from, count, to});
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new int[] {start, count, 0});
    }
}
