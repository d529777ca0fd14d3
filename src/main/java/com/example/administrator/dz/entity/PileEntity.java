/*
 * Carries a charging pile's details: the reply that `ScanActivity` receives after
 * `pileInformation`. The scan screen passes it on to `OrderAddActivity` inside a Bundle as a
 * `Serializable`. It holds plain fields with getters and setters; no value is checked or converted
 * here.
 */
package com.example.administrator.dz.entity;

import java.io.Serializable;

/**
 * `Serializable` lets `ScanActivity` store it with `putSerializable`; any field added later must
 * also be serializable, or parceling the Intent fails.
 */
public class PileEntity implements Serializable {
    /**
     * An int that reads as 0 until set, with no setter-side validation.
     */
    private int code;
    private String sys_no;
    private String name;
    private String power;
    /**
     * The price is text, so any arithmetic on it needs parsing by the caller.
     */
    private String price;
    private String org_id;
    private String type;
    private String pay_type;
    private String gun_type1;//枪的类型1：直、2：慢，3：快，4：其他
    /**
     * There are four independent gun slots, each a string, and no code here checks their values.
     */
    private String gun_type2;
    private String gun_type3;
    private String gun_type4;
    /**
     * `dev_no` and `sys_no` are separate fields, and neither is derived from the serial number
     * scanned in `ScanActivity`.
     */
    private String dev_no;
    private String address;

    public String getSys_no() {
        return sys_no;
    }

    public void setSys_no(String sys_no) {
        this.sys_no = sys_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGun_type1() {
        return gun_type1;
    }

    public void setGun_type1(String gun_type1) {
        this.gun_type1 = gun_type1;
    }

    public String getGun_type2() {
        return gun_type2;
    }

    public void setGun_type2(String gun_type2) {
        this.gun_type2 = gun_type2;
    }

    public String getGun_type3() {
        return gun_type3;
    }

    public void setGun_type3(String gun_type3) {
        this.gun_type3 = gun_type3;
    }

    public String getGun_type4() {
        return gun_type4;
    }

    public void setGun_type4(String gun_type4) {
        this.gun_type4 = gun_type4;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getDev_no() {
        return dev_no;
    }

    public void setDev_no(String dev_no) {
        this.dev_no = dev_no;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
