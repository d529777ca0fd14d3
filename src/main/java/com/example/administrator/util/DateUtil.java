/*
 * Formats a timestamp in seconds, given as a string, as local yyyy-MM-dd HH:mm:ss text.
 */
package com.example.administrator.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取时间
 */

public class DateUtil {

    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(s == null) {
            s = "0";
        }
        // 注意处理异常
        long lt = new Long(s+"000");
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

}
