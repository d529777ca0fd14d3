/*
 * Builds the profile tab as a fragment view: initView inflates the layout, binds its rows, and
 * fills in the account name, points and wallet balance from the locally stored user record read
 * through SqlUtil. Each row gets a click listener. Feedback opens its own screen, three rows only
 * show a placeholder toast, and the points and wallet rows repeat the value already shown. The
 * exit button wipes the local data and returns to the login screen, while initData and
 * invalidateFragment do nothing here.
 */
package com.example.administrator.dz.controller;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dz.R;
import com.example.administrator.dz.base.AppActivityManager;
import com.example.administrator.dz.base.BaseFragment;
import com.example.administrator.util.ModelWrapper;
import com.example.administrator.util.SqlUtil;

public class OneselfActivity extends BaseFragment {


    //反馈
    private LinearLayout la_feedback;
    //系统设置
    private LinearLayout la_systemconfig;
    //信息提醒
    private LinearLayout la_messagenotice;
    // 帮助中心
    private LinearLayout ll_helper_center;
    //我的积分
    private LinearLayout la_integral;
    private TextView tv_integral;
    //我的钱包
    private LinearLayout la_person_wallet;
    private TextView tv_wallet;

    //用户名
    private TextView tv_username;
    //退出登录按钮
    private Button bt_exit;

    @Override
    public View initView() {

        // Inflated with no parent; every field below is assigned only after this call, and the
        // same view is returned at the end as the fragment's content.
        View view = View.inflate(activity, R.layout.activity_oneself, null);
        //意见反馈
        la_feedback= (LinearLayout) view.findViewById(R.id.la_feedback);

        //系统设置
        la_systemconfig= (LinearLayout) view.findViewById(R.id.la_systemconfig);

        //信息提醒
        la_messagenotice= (LinearLayout) view.findViewById(R.id.la_messagenotice);

        //Layout帮助中心
        ll_helper_center=(LinearLayout) view.findViewById(R.id.ll_helper_center);

        //我的积分
        la_integral= (LinearLayout) view.findViewById(R.id.la_integral);
        tv_integral= (TextView) view.findViewById(R.id.tv_integral);

        //我的钱包
        la_person_wallet=(LinearLayout) view.findViewById(R.id.la_person_wallet);
        tv_wallet= (TextView) view.findViewById(R.id.tv_wallet);

        //用户名
        tv_username= (TextView) view.findViewById(R.id.tv_account);

        //退出登录按钮
        bt_exit= (Button) view.findViewById(R.id.bt_exit);

        /*获取本地数据库的账号*/
        tv_username.setText(SqlUtil.getUserInfoEntity().getUsername());

        la_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,FeedbackSysActivity.class);
                startActivity(intent);
            }
        });

        la_systemconfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system settings, message reminder and help center rows only show the short
                // 敬请期待~ toast and open nothing.
                Toast.makeText(activity,"敬请期待~",Toast.LENGTH_SHORT).show();
            }
        });

        la_messagenotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,"敬请期待~",Toast.LENGTH_SHORT).show();
            }
        });

        ll_helper_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity,"敬请期待~",Toast.LENGTH_SHORT).show();
            }
        });

        // The points label is built once when the view is created, with a 积分 suffix, and the toast
        // reuses the same string, so both show the value stored at that moment; for 120 points
        // both read 120积分.
        final String integral = SqlUtil.getUserInfoEntity().getIntegral() + "积分";    //积分
        tv_integral.setText(integral);

        la_integral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(activity, integral, Toast.LENGTH_SHORT).show();
            }
        });

        // Built the same way as the points label, once at creation with a 元 suffix, so a stored
        // balance of 35.5 shows and toasts as 35.5元.
        final String wallet = SqlUtil.getUserInfoEntity().getWallet() + "元";    //钱包
        tv_wallet.setText(wallet);

        la_person_wallet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(activity, wallet, Toast.LENGTH_SHORT).show();
            }
        });

        bt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local data is cleared first, so the login screen opened next does not find the
                // stored account.
                SqlUtil.deleteAllDatas();
                Intent intent = new Intent(activity, LoginActivity.class);
                // The extra is handed to LoginActivity under the key checkState with the value N.
                intent.putExtra("checkState", "N");
                startActivity(intent);
                activity.finish();
                // After the login screen is started, the host activity is finished and
                // AppActivityManager is told to close its activities, so back navigation does not
                // lead into the logged-in screens.
                AppActivityManager.finishAllActivity();
            }
        });
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void invalidateFragment(ModelWrapper wrapper) {

    }



}
