// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.base;

/** The data layer a view model is built on; released when the view model is cleared. */
public class BaseModel {
    public BaseModel() {
    }

    public void onCleared() {
    }
}
