package com.zy.openchat.core.manager;

/**
 * 本机保存的一个登录账号
 */
public class AuthUserInfo {
    /** 登录用的账号（手机号或用户名） */
    public String account;
    /** 绑定的手机号 */
    public String phone;
    /** 该账号的 TDLib 数据目录 */
    public String data_directory;
    /** 最近一次登录时间，毫秒时间戳 */
    public long loginTime;
}
