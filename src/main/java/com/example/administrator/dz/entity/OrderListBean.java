/*
 * Holds one row of the order list. `OrderListActivity` collects these rows in `orderList` and
 * hands them to `OrderAdapter`. It has only fields and accessors, with no ORM mapping and no
 * `Serializable`.
 */
package com.example.administrator.dz.entity;

/**
 * Because this class is not `Serializable`, it cannot be put into a Bundle the way `PileEntity`
 * is.
 */
public class OrderListBean {

    private String time;
    private String charge_total;
    private String state;
    /**
     * `money` and `charge_total` are both kept as strings, and no conversion is done here.
     */
    private String money;
    private String dev_no;
    /**
     * `start_time` is an int while `time` is a string; the two are separate fields and neither is
     * derived from the other.
     */
    private int start_time;
    private int id;
    private String indent_no;

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCharge_total() {
        return charge_total;
    }

    public void setCharge_total(String charge_total) {
        this.charge_total = charge_total;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndent_no() {
        return indent_no;
    }

    public void setIndent_no(String indent_no) {
        this.indent_no = indent_no;
    }

    public String getDev_no() {
        return dev_no;
    }

    public void setDev_no(String dev_no) {
        this.dev_no = dev_no;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
