/*
 * Declares a lookup of a gun's current connection state for an order.
 */
package com.example.administrator.service;

import com.example.administrator.dz.entity.OrderAddEntity;

public interface PileService {
    //调用接口查询枪当前状态
    void gunState(OrderAddEntity orderBean);
}
