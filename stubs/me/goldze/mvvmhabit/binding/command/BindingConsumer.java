// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.binding.command;

/** A callback that takes one value, run by a {@link BindingCommand}. */
public interface BindingConsumer<T> {
    void call(T t);
}
