package com.ja.openchat.data.entity;

/**
 * HttpDataSource 示例接口（demoGet、demoPost、loadMore）返回的数据
 */
public class DemoEntity {
}
