package com.example.administrator.util;

public class AddressUtil {

    /**
     * Every URL below is built on this base, so changing it repoints all endpoints; requests go
     * over HTTPS.
     */
    public static final String DZ_SERVICE = "https://charge.example";

    public static final String LOGIN_URL=DZ_SERVICE+"/app_login";//登陆
    public static final String PILE_INFORMATION_URL = DZ_SERVICE+"/app_pile/scanQr";//根据充电桩ID获取信息
    public static final String ORDER_ADD_URL=DZ_SERVICE+"/app_order/add";//下单
    public static final String VERSION_UPDATE_URL=DZ_SERVICE+"/app_version/query";//版本更新
    public static final String FEEDBACK_ADD_URL=DZ_SERVICE+"/app_feedback/addSys";//用户反馈
    public static final String ORDER_LIST_URL=DZ_SERVICE+"/app_order/query";//订单列表
    public static final String ORDER_DETAIL_URL=DZ_SERVICE+"/app_order/detail";//订单详情
    public static final String GUN_CONNECT_STATE_URL=DZ_SERVICE+"/app_pile/query";//根据枪id和充电桩ID获取该枪状态
}
