package com.example.administrator.dz.model;

import com.example.administrator.dz.entity.OrderListBean;

import java.util.List;

/**
 * One page of the order list, with the page and state it was asked for.
 */
public class OrderListModel {

    private int page;
    private int order_state;
    private List<OrderListBean> orderList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }
}
