// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.http;

/** The envelope of an HTTP API answer: a code, a message and the result. */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T result;
}
