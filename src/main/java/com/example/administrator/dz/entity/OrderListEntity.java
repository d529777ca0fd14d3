package com.example.administrator.dz.entity;

import java.util.List;

/**
 * The order list answer: its code and one page of rows.
 */
public class OrderListEntity {

    private int code;
    private List<OrderListBean> list;

    public int getCode() {
        return code;
    }

    public List<OrderListBean> getList() {
        return list;
    }
}
