/*
 * Shows one charging order taken from the launching Intent: address, device number, type, rated
 * power, prepaid amount and which guns apply. onCreate picks the source entity by the "orderState"
 * extra and copies its fields into this activity's String fields. Only then does it call initView,
 * which writes those fields into the views. The gun string is split into single characters, and
 * each is matched against the labels of four fixed gun slots. The back icon only closes the
 * screen; the battery button closes it and opens Index.
 */
package com.example.administrator.dz.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.entity.OrderAddEntity;
import com.example.administrator.dz.entity.OrderEntity;
import com.example.administrator.util.ModelWrapper;

import java.util.Arrays;
import java.util.List;

public class BatteryActivity extends BaseActivity {
    private TextView tv_bt_address;
    private TextView tv_bt_dev_no;
    private TextView tv_bt_type;
    private TextView tv_bt_power;
    private TextView tv_bt_charge_money;
    private TextView tv_bt_gun1;
    private TextView tv_bt_gun_value1;
    private TextView tv_bt_gun2;
    private TextView tv_bt_gun_value2;
    private TextView tv_bt_gun3;
    private TextView tv_bt_gun_value3;
    private TextView tv_bt_gun4;
    private TextView tv_bt_gun_value4;
    private TextView tv_battery;
    private ImageView iv_cd_back;
    /**
     * Only one of this and orderAddEntity is set, depending on orderState; the other stays null.
     */
    private OrderEntity orderEntity;
    private OrderAddEntity orderAddEntity;
    /**
     * Copied from whichever entity was received, so initView works the same way for both sources.
     */
    private String address;
    private String dev_no;
    private String type;
    private String power;
    private String charge_total;
    /**
     * Gun numbers as one string; initView treats each character as one gun number.
     */
    private String guns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        Intent intent = getIntent();
        String orderState = intent.getStringExtra("orderState");
        //orderState为0时取OrderEntity，否则取OrderAddEntity
        if ("0".equals(orderState)) {
            // Both branches read the same "order" bundle but under different keys and types:
            // "orderEntity" holds an OrderEntity, while "orderBean" holds an OrderAddEntity.
            Bundle bundle = intent.getBundleExtra("order");
            orderEntity = (OrderEntity) bundle.getSerializable("orderEntity");
            guns = orderEntity.getCon_no();
            address = orderEntity.getAddress();
            dev_no = orderEntity.getDev_no();
            power = orderEntity.getPower();
            charge_total = orderEntity.getCharge_total();
            type = orderEntity.getType();
        } else {
            Bundle bundle = intent.getBundleExtra("order");
            orderAddEntity = (OrderAddEntity) bundle.getSerializable("orderBean");
            // OrderAddEntity keeps the gun numbers in gun, whereas OrderEntity keeps them in
            // con_no.
            guns = orderAddEntity.getGun();
            address = orderAddEntity.getAddress();
            dev_no = orderAddEntity.getDev_no();
            power = orderAddEntity.getPower();
            charge_total = orderAddEntity.getCharge_total();
            type = orderAddEntity.getType();
        }
        // Must run after the fields above are filled, because initView writes them into the views.
        // onclickMethod in turn needs the views that initView looks up.
        initView();
        onclickMethod();
    }

    @Override
    public void invalidate(ModelWrapper model) {

    }

    @Override
    public void initView() {
        tv_bt_address = (TextView) findViewById(R.id.tv_bt_address);
        tv_bt_dev_no = (TextView) findViewById(R.id.tv_bt_dev_no);
        tv_bt_type = (TextView) findViewById(R.id.tv_bt_type);
        tv_bt_power = (TextView) findViewById(R.id.tv_bt_power);
        tv_bt_charge_money = (TextView) findViewById(R.id.tv_bt_charge_money);
        tv_bt_gun1 = (TextView) findViewById(R.id.tv_bt_gun1);
        tv_bt_gun_value1 = (TextView) findViewById(R.id.tv_bt_gun_value1);
        tv_bt_gun2 = (TextView) findViewById(R.id.tv_bt_gun2);
        tv_bt_gun_value2 = (TextView) findViewById(R.id.tv_bt_gun_value2);
        tv_bt_gun3 = (TextView) findViewById(R.id.tv_bt_gun3);
        tv_bt_gun_value3 = (TextView) findViewById(R.id.tv_bt_gun_value3);
        tv_bt_gun4 = (TextView) findViewById(R.id.tv_bt_gun4);
        tv_bt_gun_value4 = (TextView) findViewById(R.id.tv_bt_gun_value4);
        tv_battery = (TextView) findViewById(R.id.tv_battery);
        iv_cd_back = (ImageView) findViewById(R.id.iv_cd_back);
        tv_bt_address.setText(address);
        tv_bt_dev_no.setText(dev_no);
        tv_bt_type.setText(type);
        tv_bt_power.setText("额定功率 " + power);
        tv_bt_charge_money.setText("预充金额 " + charge_total);
        //按正则"|"拆分即逐个字符拆分，gun中出现的枪号对应的枪显示
        List<String> list = Arrays.asList(guns.split("|"));
        // The expected gun numbers come from the text the layout already holds in the four value
        // views, not from this code.
        String gun_value1 = tv_bt_gun_value1.getText().toString();
        String gun_value2 = tv_bt_gun_value2.getText().toString();
        String gun_value3 = tv_bt_gun_value3.getText().toString();
        String gun_value4 = tv_bt_gun_value4.getText().toString();
        // Example: guns "13" yields "1" and "3". If the value views read 1 to 4, gun labels 1 and
        // 3 become visible and labels 2 and 4 are left as they were. Labels are only ever made
        // visible here, never hidden.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(gun_value1)) {
                tv_bt_gun1.setVisibility(View.VISIBLE);
            }
            if (list.get(i).equals(gun_value2)) {
                tv_bt_gun2.setVisibility(View.VISIBLE);
            }
            if (list.get(i).equals(gun_value3)) {
                tv_bt_gun3.setVisibility(View.VISIBLE);
            }
            if (list.get(i).equals(gun_value4)) {
                tv_bt_gun4.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onclickMethod() {
        //返回
        iv_cd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BatteryActivity.this.finish();
            }
        });

        tv_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and opens Index without passing any order data along.
                BatteryActivity.this.finish();
                Intent intent = new Intent(BatteryActivity.this, Index.class);
                startActivity(intent);
            }
        });
    }
}
