/*
 * Declares the remote calls, each returning an RxJava Observable: two wrap a DemoEntity in
 * BaseResponse, one yields a plain object, and one yields a bare DemoEntity.
 */
package com.ja.openchat.data.source;

import com.ja.openchat.data.entity.DemoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

public interface HttpDataSource {
    Observable<BaseResponse<DemoEntity>> demoGet();

    Observable<BaseResponse<DemoEntity>> demoPost(String param);

    Observable<Object> login();

    Observable<DemoEntity> loadMore();

}
