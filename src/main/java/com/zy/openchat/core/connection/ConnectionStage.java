package com.zy.openchat.core.connection;

/**
 * 连接监督的阶段（声明顺序即 MsgViewModel 中按 ordinal 分支的顺序）
 */
public enum ConnectionStage {
    /** TDLib 正在启动 / 下发参数，尚未进入稳定状态 */
    Bootstrapping,
    /** 无网络：可浏览本地缓存，不做恢复 */
    InteractiveOffline,
    /** 已发起重连 / 重建 / 换线，等待连接就绪 */
    Recovering,
    /** 连接就绪 */
    Ready,
    /** 有网络但连接未就绪（连接中 / 更新中） */
    Degraded,
    /** 应用在后台，恢复动作暂停 */
    BackgroundSleep
}
