/*
 * An ORMLite-mapped record for the table `dz_add_order`. It also implements `Serializable`, so it
 * can be placed in a Bundle. It holds plain fields with getters and setters and no logic of its
 * own.
 */
package com.example.administrator.dz.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite takes each column name from the field name by default, so renaming a field changes the
 * column it maps to.
 */
@DatabaseTable(tableName = "dz_add_order")
public class OrderAddEntity implements Serializable{

    /**
     * This is an ordinary column; none of the fields here is marked with `id` or `generatedId`.
     */
    @DatabaseField
    private int id;
    @DatabaseField
    private int code;
    /**
     * The payment parameters are kept as one string, and nothing in this class parses it.
     */
    @DatabaseField
    private String pay_paramenter;// 支付参数集合

    @DatabaseField
    private String sys_no;// 桩编号
    @DatabaseField
    private String type;
    @DatabaseField
    private String address;//桩地址
    @DatabaseField
    private String power;
    @DatabaseField
    private String org_id;//组织机构id
    /**
     * The amount is stored as text, so any arithmetic on it needs parsing by the caller.
     */
    @DatabaseField
    private String charge_total;//消费金额
    @DatabaseField
    private String gun;//枪类型
    @DatabaseField
    private String dev_no;//订单编号id

    /**
     * The accessors below only read and write the fields; the int fields read as 0 until they are
     * set.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPay_paramenter() {
        return pay_paramenter;
    }

    public void setPay_paramenter(String pay_paramenter) {
        this.pay_paramenter = pay_paramenter;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSys_no() {
        return sys_no;
    }

    public void setSys_no(String sys_no) {
        this.sys_no = sys_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getCharge_total() {
        return charge_total;
    }

    public void setCharge_total(String charge_total) {
        this.charge_total = charge_total;
    }

    public String getGun() {
        return gun;
    }

    public void setGun(String gun) {
        this.gun = gun;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getDev_no() {
        return dev_no;
    }

    public void setDev_no(String dev_no) {
        this.dev_no = dev_no;
    }
}
