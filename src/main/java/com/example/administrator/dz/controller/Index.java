/*
 * Hosts three bottom tabs and swaps one fragment into fr_content for whichever tab is chosen. Each
 * tab bar click calls setRadioButton with 0, 1 or 2. setRadioButton first resets all tabs to the
 * plain style through initStyle, then highlights the chosen tab. It then replaces the content with
 * a new ScanActivity, OrderListActivity or OneselfActivity. initView must run before
 * setRadioButton, because it sets both the fragment manager and the views that get styled.
 */
package com.example.administrator.dz.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.dz.R;

public class Index extends FragmentActivity{
    private ImageView iv_index_bottom;
    private ImageView iv_discover_bottom;
    private ImageView iv_oneself_bottom;
    private LinearLayout ll_index_bottom;
    private LinearLayout ll_discover_bottom;
    private LinearLayout ll_oneself_bottom;
    private TextView tv_index_bottom;
    private TextView tv_discover_bottom;
    private TextView tv_oneself_bottom;
    /**
     * Set in initView; setRadioButton uses it to begin each transaction.
     */
    private  FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        initView();
        // On a fresh start tab 0 is shown. On recreation the fragment manager restores the earlier
        // fragment itself, so it is not replaced with a new tab 0.
        if (savedInstanceState == null) {
            //一开始就初始化首页的fragment
            setRadioButton(0);
        }
    }
    public void initView(){
        fragmentManager=this.getSupportFragmentManager();
        //底部
        tv_index_bottom = (TextView)this.findViewById(R.id.tv_index_bottom);
        tv_index_bottom.getLayoutParams();

        tv_discover_bottom = (TextView)this.findViewById(R.id.tv_discover_bottom);
        tv_oneself_bottom = (TextView)this.findViewById(R.id.tv_oneself_bottom);

        iv_index_bottom = (ImageView)this.findViewById(R.id.iv_index_bottom);
        iv_discover_bottom = (ImageView)this.findViewById(R.id.iv_discover_bottom);
        iv_oneself_bottom = (ImageView)this.findViewById(R.id.iv_oneself_bottom);

        ll_index_bottom = (LinearLayout)this.findViewById(R.id.ll_index_bottom);
        ll_discover_bottom = (LinearLayout)this.findViewById(R.id.ll_discover_bottom);
        ll_oneself_bottom = (LinearLayout)this.findViewById(R.id.ll_oneself_bottom);

        ll_index_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setRadioButton(0);

            }
        });

        ll_discover_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setRadioButton(1);

            }
        });

        ll_oneself_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setRadioButton(2);

            }
        });

    }

    /**
     * 将被选中的按钮在页码中的位置作为参数传入并做页面跳转
     * @param index 页数的位置
     */
    public void setRadioButton(int index){
        // Example: index 1 resets all three tabs, colours the discover text and icon, and puts a
        // new OrderListActivity into fr_content. Any other index besides 0, 1 or 2 leaves every
        // tab plain and commits an empty transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        initStyle();
        switch (index) {
            case 0:
                int indexBottom = ContextCompat.getColor(this, R.color.indexClickBottomTextColor);
                tv_index_bottom.setTextColor(indexBottom);
                iv_index_bottom.setImageResource(R.mipmap.tab_home_click);
                // A new fragment instance is made on every click, even when that tab is already
                // showing, so its state starts over.
                ScanActivity scanActivity = new ScanActivity();
                transaction.replace(R.id.fr_content, scanActivity);
                break;
            case 1:
                int discoverBottom = ContextCompat.getColor(this, R.color.indexClickBottomTextColor);
                tv_discover_bottom.setTextColor(discoverBottom);
                iv_discover_bottom.setImageResource(R.mipmap.tab_discover_click);
                OrderListActivity discoverActivity = new OrderListActivity();
                transaction.replace(R.id.fr_content, discoverActivity);
                break;
            case 2:
                int oneselfBottom = ContextCompat.getColor(this, R.color.indexClickBottomTextColor);
                tv_oneself_bottom.setTextColor(oneselfBottom);
                iv_oneself_bottom.setImageResource(R.mipmap.tab_me_click);
                OneselfActivity oneselfActivity = new OneselfActivity();
                transaction.replace(R.id.fr_content, oneselfActivity);
                break;
        }
        // commit schedules the swap on the main thread; the tab styling above has already been
        // applied by then.
        transaction.commit();
    }

    /**
     * Puts all three tabs back to the plain text colour and unselected icons, so at most one tab
     * is highlighted after setRadioButton.
     */
    public void initStyle(){
        int indexTextColor = ContextCompat.getColor(this, R.color.indexTextColor);
        tv_discover_bottom.setTextColor(indexTextColor);
        tv_oneself_bottom.setTextColor(indexTextColor);
        tv_index_bottom.setTextColor(indexTextColor);
        iv_oneself_bottom.setImageResource(R.mipmap.tab_me);
        iv_discover_bottom.setImageResource(R.mipmap.tab_discover);
        iv_index_bottom.setImageResource(R.mipmap.tab_home);
    }
}
