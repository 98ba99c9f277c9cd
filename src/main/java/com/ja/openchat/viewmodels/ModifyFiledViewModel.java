package com.ja.openchat.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 修改字段页（昵称、用户名、群名称、群公告等）
 */
public class ModifyFiledViewModel extends BaseViewModel {
    private Context mContext;

    public ModifyFiledViewModel(@NonNull Application application, BaseModel model) {
        super(application, model);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
}
