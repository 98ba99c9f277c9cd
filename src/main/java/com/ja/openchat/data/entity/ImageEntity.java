/*
 * Holds one image resource id, set through setIamgeRes.
 */
package com.ja.openchat.data.entity;

/**
 * 发布动态时选中的一张图片（图片资源 id）
 */
public class ImageEntity {
    private int iamgeRes;

    public void setIamgeRes(int iamgeRes) {
        this.iamgeRes = iamgeRes;
    }
}
