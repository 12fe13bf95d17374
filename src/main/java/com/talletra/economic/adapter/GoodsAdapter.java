package com.talletra.economic.adapter;

/**
 * 商家商品列表的适配器：MerChantDetailedUI 只声明了这个类型的字段，从未创建或使用它
 */
public class GoodsAdapter {
}
