/*
 * Declares the order operations: resolving a scanned gun serial to pile data, fetching order
 * details, creating an order and listing orders by state.
 */
package com.example.administrator.service;

import com.example.administrator.dz.entity.PileEntity;

import java.util.Map;

public interface OrderService {
    //根据扫描的的枪序列号查询枪的桩等相关信息。
    void pileInformation(String str);

    //请求订单详情。
    void orderDetail(int id, String money, String time, String chargeTotal, String orderState, String dev_no);

    //新增订单。
    void addOrder(Map params, PileEntity pileEntity);

    //根据状态查询电子订单列表
    void orderList(int page, int limit, int order_state);
}
