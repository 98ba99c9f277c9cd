// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.binding.command;

/** A callback with no argument, run by a {@link BindingCommand}. */
public interface BindingAction {
    void call();
}
