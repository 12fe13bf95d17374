package com.talletra.economic.afinal.bitmap.core;

/**
 * 图片显示配置（Displayer 回调的参数类型）
 */
public class BitmapDisplayConfig {
}
