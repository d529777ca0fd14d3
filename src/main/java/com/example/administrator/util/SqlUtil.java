/*
 * Static helpers that store the current user and order rows through one OrmliteBaseService,
 * obtained when the class is loaded. addUserInfo clears the user table before inserting, so
 * afterwards it holds only that user, and getUserInfoEntity returns the first row or null. Most
 * errors are caught and printed rather than thrown to callers.
 */
package com.example.administrator.util;

import android.util.Log;

import com.example.administrator.dz.entity.OrderAddEntity;
import com.example.administrator.dz.entity.UserInfoEntity;
import com.example.administrator.source.DataHelper;
import com.example.administrator.source.OrmliteBaseService;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SqlUtil{

    /**
     * Filled at class load from MyApplication's context field, which is set in
     * MyApplication.onCreate, so this class should first be used after that.
     */
    private static OrmliteBaseService baseService = MyApplication.getBaseService();

    /**
     * 获取用户信息
     */
    public static  UserInfoEntity getUserInfoEntity(){
        List<UserInfoEntity> userInfoList = new ArrayList<>();
        UserInfoEntity userInfo = null;
        try {
            userInfoList = baseService.queryForAll(UserInfoEntity.class, int.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the query threw, the list is still the empty one made above, so null is returned,
        // just as for an empty table.
        if(userInfoList.size()!=0){
            userInfo = userInfoList.get(0);
        }
        return userInfo;
    }

    /**
     * 添加用户信息
     */

    public static void addUserInfo(UserInfoEntity userInfo){
        deleteAllData(UserInfoEntity.class);
        try {
            baseService.add(userInfo,UserInfoEntity.class, int.class);
            Log.e("addUserInfo","保存成功。");
        } catch (Exception e) {
            Log.e("addUserInfo","保存用户信息抛异常。");
            e.printStackTrace();
        }
    }

    /**
     *  删除UserInfoEntity全部数据
     */
    public static void deleteAllDatas(){
        deleteAllData(UserInfoEntity.class);
    }

    public static void addOrderEntity(OrderAddEntity orderAddEntity){
        try {
            baseService.add(orderAddEntity,OrderAddEntity.class,int.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void deleteOrder(OrderAddEntity orderAddEntity){
        DataHelper dataHelper = baseService.getDataHelper();
        try {
            Dao<OrderAddEntity, ?> dao = dataHelper.getDao(OrderAddEntity.class);
            DeleteBuilder<OrderAddEntity, ?> deleteBuilder = dao.deleteBuilder();
            // Matches on the id column against the given entity's id, so every row carrying that
            // id is removed.
            deleteBuilder.where().eq("id",orderAddEntity.getId());
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除全部数据
     */
    public static <T> void deleteAllData(Class<T> eClass){
        // Loads every row and deletes them one at a time; if a delete fails partway, the rows not
        // yet reached stay in the table.
        List<T> list = null;
        try {
            list = baseService.queryForAll(eClass,int.class);
            for(T t:list){
                baseService.delete(t,eClass,int.class);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
