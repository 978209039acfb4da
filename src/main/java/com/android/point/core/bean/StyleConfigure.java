/*
 * Holds page styling: whether to show a title, a status bar style and a status bar color. Builder
 * sets fields on a single instance, and build returns that same instance, so builder calls made
 * after build still change it. Fields that are never set keep their Java defaults, false and 0.
 */
package com.android.point.core.bean;

/**
 * SDK 页面样式：状态栏样式与颜色
 */
public class StyleConfigure {
    public boolean showTitle;
    public int statusBarStyle;
    public int statusBarColor;

    public int getStatusBarStyle() {
        return statusBarStyle;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public static class Builder {
        public final StyleConfigure style = new StyleConfigure();

        public Builder showTitle(boolean showTitle) {
            style.showTitle = showTitle;
            return this;
        }

        public Builder setStatusBarStyle(int statusBarStyle) {
            style.statusBarStyle = statusBarStyle;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            style.statusBarColor = statusBarColor;
            return this;
        }

        public StyleConfigure build() {
            return style;
        }
    }
}
