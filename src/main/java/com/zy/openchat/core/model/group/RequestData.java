/*
 * Result wrapper that holds either data with isOk true or an error message with isOk false.
 */
package com.zy.openchat.core.model.group;

public class RequestData<T> {
    //错误信息
    public String errorMsg;

    //返回的数据
    public T data;

    public boolean isOk;

    public RequestData(T data){
        this.data = data;
        this.isOk = true;
    }

    public RequestData(String errorMsg){
        this.errorMsg = errorMsg;
        this.isOk = false;
    }
}
