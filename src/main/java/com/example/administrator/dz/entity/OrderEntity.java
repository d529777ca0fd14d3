package com.example.administrator.dz.entity;

import java.io.Serializable;

/**
 * One order's details, filled by Gson from the order detail answer, with the list row's amount,
 * time, money and pile number set on top. It travels to BatteryActivity or OrderDetailActivity
 * in a Bundle.
 */
public class OrderEntity implements Serializable {

    private String con_no;//枪号，如 1|3
    private String address;//桩地址
    private String dev_no;//桩编号
    private String power;//功率
    private String charge_total;//预充金额
    private String type;//桩类型
    private String service_costs;//服务费
    private String start_time;//开始充电时间
    private String stop_time;//结束充电时间
    private String kwh;//度数
    private String time;//时长
    private String money;//充电金额
    private String price;//桩费率

    public String getCon_no() {
        return con_no;
    }

    public String getAddress() {
        return address;
    }

    public String getDev_no() {
        return dev_no;
    }

    public void setDev_no(String dev_no) {
        this.dev_no = dev_no;
    }

    public String getPower() {
        return power;
    }

    public String getCharge_total() {
        return charge_total;
    }

    public void setCharge_total(String charge_total) {
        this.charge_total = charge_total;
    }

    public String getType() {
        return type;
    }

    public String getService_costs() {
        return service_costs;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStop_time() {
        return stop_time;
    }

    public String getKwh() {
        return kwh;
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

    public String getPrice() {
        return price;
    }
}
