package com.wx.myapplication;

public final class R {
    public static final class mipmap {
        public static final int ic_launcher = 2130903059;
        public static final int ic_launcher_round = 2130903060;
        public static final int qc_log = 2130903068;
    }

    public static final class string {
        public static final int app_name = 2131230754;
    }

    public static final class style {
        public static final int AppTheme = 2131361959;
    }
}
