// Stand-in for the city picker library (com.lljjcoder, not served here): the picker's settings.
// Settings for the library's own wheel widget (item layout, shadows, divider line, visible
// count, Hong Kong/Macao/Taiwan entries) are accepted and have no effect on the plain picker.
package com.lljjcoder.citywheel;

import android.graphics.Color;

public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    String title = "选择地区";
    int titleTextSize = 18;
    int titleTextColor = Color.parseColor("#585858");
    int titleBackgroundColor = Color.parseColor("#E9E9E9");
    String confirmText = "确定";
    int confirmTextSize = 16;
    int confirmTextColor = Color.parseColor("#0000FF");
    String cancelText = "取消";
    int cancelTextSize = 16;
    int cancelTextColor = Color.parseColor("#000000");
    WheelType wheelType = WheelType.PRO_CITY_DIS;
    boolean showBackground = true;
    boolean provinceCyclic = true;
    boolean cityCyclic = true;
    boolean districtCyclic = true;

    public String getTitle() { return title; }
    public int getTitleTextSize() { return titleTextSize; }
    public int getTitleTextColor() { return titleTextColor; }
    public int getTitleBackgroundColor() { return titleBackgroundColor; }
    public String getConfirmText() { return confirmText; }
    public int getConfirmTextSize() { return confirmTextSize; }
    public int getConfirmTextColor() { return confirmTextColor; }
    public String getCancelText() { return cancelText; }
    public int getCancelTextSize() { return cancelTextSize; }
    public int getCancelTextColor() { return cancelTextColor; }
    public WheelType getWheelType() { return wheelType; }
    public boolean isShowBackground() { return showBackground; }
    public boolean isProvinceCyclic() { return provinceCyclic; }
    public boolean isCityCyclic() { return cityCyclic; }
    public boolean isDistrictCyclic() { return districtCyclic; }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) { config.title = title; return this; }
        public Builder titleTextSize(int size) { config.titleTextSize = size; return this; }
        public Builder titleTextColor(String color) { config.titleTextColor = Color.parseColor(color); return this; }
        public Builder titleBackgroundColor(String color) { config.titleBackgroundColor = Color.parseColor(color); return this; }
        public Builder confirTextColor(String color) { config.confirmTextColor = Color.parseColor(color); return this; }
        public Builder confirmText(String text) { config.confirmText = text; return this; }
        public Builder confirmTextSize(int size) { config.confirmTextSize = size; return this; }
        public Builder cancelTextColor(String color) { config.cancelTextColor = Color.parseColor(color); return this; }
        public Builder cancelText(String text) { config.cancelText = text; return this; }
        public Builder cancelTextSize(int size) { config.cancelTextSize = size; return this; }
        public Builder setCityWheelType(WheelType type) { config.wheelType = type; return this; }
        public Builder showBackground(boolean show) { config.showBackground = show; return this; }
        public Builder provinceCyclic(boolean cyclic) { config.provinceCyclic = cyclic; return this; }
        public Builder cityCyclic(boolean cyclic) { config.cityCyclic = cyclic; return this; }
        public Builder districtCyclic(boolean cyclic) { config.districtCyclic = cyclic; return this; }
        public Builder visibleItemsCount(int count) { return this; }
        public Builder setCustomItemLayout(int layoutRes) { return this; }
        public Builder setCustomItemTextViewId(int viewId) { return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setLineColor(String color) { return this; }
        public Builder setLineHeigh(int height) { return this; }
        public Builder setShowGAT(boolean show) { return this; }

        public CityConfig build() {
            return config;
        }
    }
}
