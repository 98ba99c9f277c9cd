/*
 * Computes chat-bubble image sizes in pixels from dp limits, scaling first by the long side and
 * then by the short side.
 */
package com.zy.openchat.util;

/**
 * 聊天气泡里图片/视频的显示尺寸（仿微信）：保持宽高比，长边不超过最大值，短边不小于最小值（过细长的图再按最大值截住）。
 */
public class WeChatImageUtils {

    private static int getImageMaxSize() {
        return DensityUtil.dp2px(180);
    }

    private static int getImageMinSize() {
        return DensityUtil.dp2px(60);
    }

    /** 返回 {宽, 高}（px）；原尺寸未知（<=0）时为 {0, 0}。 */
    public static int[] getImageSizeByOrgSizeToWeChat(int outWidth, int outHeight) {
        if (outWidth <= 0 || outHeight <= 0) {
            return new int[]{0, 0};
        }
        int maxSize = getImageMaxSize();
        int minSize = getImageMinSize();
        float width = outWidth;
        float height = outHeight;
        // 长边缩到最大值以内（小图也放大到最大值，和微信一致）
        float scale = maxSize / Math.max(width, height);
        width *= scale;
        height *= scale;
        // 短边不小于最小值
        if (Math.min(width, height) < minSize) {
            float up = minSize / Math.min(width, height);
            width = Math.min(width * up, maxSize);
            height = Math.min(height * up, maxSize);
        }
        return new int[]{Math.round(width), Math.round(height)};
    }
}
