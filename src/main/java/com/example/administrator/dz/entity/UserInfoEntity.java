package com.example.administrator.dz.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in user, filled by Gson from the login answer and stored by ORMLite (one row).
 */
@DatabaseTable(tableName = "dz_user_info")
public class UserInfoEntity {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int code;
    @DatabaseField
    private int u_id;//用户id
    @DatabaseField
    private String username;//用户名
    @DatabaseField
    private String integral;//积分
    @DatabaseField
    private String wallet;//钱包

    public int getCode() {
        return code;
    }

    public int getU_id() {
        return u_id;
    }

    public String getUsername() {
        return username;
    }

    public String getIntegral() {
        return integral;
    }

    public String getWallet() {
        return wallet;
    }
}
