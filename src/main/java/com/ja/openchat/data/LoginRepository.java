/*
 * Stores the last login's user name, password, country and country code in the default SPUtils
 * preferences, one key each, and reads them back.
 */
package com.ja.openchat.data;

import com.blankj.utilcode.util.SPUtils;
import com.ja.openchat.data.source.LocalDataSource;

import me.goldze.mvvmhabit.base.BaseModel;

/**
 * 登录数据仓库：保存上次登录的用户名、密码、国家和国家代码
 */
public class LoginRepository extends BaseModel implements LocalDataSource {

    @Override
    public void saveUserName(String name) {
        // Each getter must use the same key as its setter, and keys are case-sensitive: "UserName"
        // here, but "password" below.
        SPUtils.getInstance().put("UserName", name);
    }

    @Override
    public void savePassword(String password) {
        SPUtils.getInstance().put("password", password);
    }

    @Override
    public String getUserName() {
        return SPUtils.getInstance().getString("UserName");
    }

    @Override
    public String getPassword() {
        return SPUtils.getInstance().getString("password");
    }

    @Override
    public String getCountry() {
        return SPUtils.getInstance().getString("country");
    }

    @Override
    public void saveCountry(String country) {
        SPUtils.getInstance().put("country", country);
    }

    @Override
    public void saveCountCode(String code) {
        // Stored under "countCode", separate from the country name.
        SPUtils.getInstance().put("countCode", code);
    }

    @Override
    public String getCountCode() {
        return SPUtils.getInstance().getString("countCode");
    }
}
