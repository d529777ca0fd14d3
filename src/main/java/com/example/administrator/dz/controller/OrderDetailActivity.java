/*
 * Shows one charging order's details. onCreate binds the labels, reads the OrderEntity passed in
 * the launching intent and calls initView, which writes each field into its label. A missing
 * service cost or price shows /, and the gun numbers are turned into Chinese numerals. The back
 * icon closes the screen; invalidate does nothing.
 */
package com.example.administrator.dz.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.entity.OrderEntity;
import com.example.administrator.util.ModelWrapper;

import java.util.Arrays;
import java.util.List;

/*
* 订单详情界面
* */
public class OrderDetailActivity extends BaseActivity {


    private ImageView iv_order_detail_back;//返回图标/
    private TextView tv_service_costs;
    private TextView tv_gun;
    private TextView tv_start_time;
    private TextView tv_stop_time;
    private TextView tv_kwh;
    private TextView tv_price;
    private TextView tv_time;
    private TextView tv_money;
    private TextView tv_charge_total;


    private OrderEntity order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        iv_order_detail_back=(ImageView)findViewById(R.id.iv_order_detail_back);
        tv_service_costs=(TextView)findViewById(R.id.tv_service_costs);
        tv_gun=(TextView)findViewById(R.id.tv_gun);
        tv_start_time=(TextView)findViewById(R.id.tv_start_time);
        tv_stop_time=(TextView)findViewById(R.id.tv_stop_time);
        tv_kwh=(TextView)findViewById(R.id.tv_kwh);
        tv_price=(TextView)findViewById(R.id.tv_price);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_money=(TextView)findViewById(R.id.tv_money);
        tv_charge_total=(TextView)findViewById(R.id.tv_charge_total);
//        获取Bundle传递过来的数据
        Intent intent = getIntent();
        // The intent must carry a bundle under order with a serializable OrderEntity under
        // orderEntity; initView is called only after this, so order is already set.
        this.order = (OrderEntity) intent.getBundleExtra("order").getSerializable("orderEntity");
        this.initView();
        //给详情界面的返回图标添加点击事件
        iv_order_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void invalidate(ModelWrapper wrapper) {

    }

    @Override
    public void initView() {
        // An empty service cost shows /, while the price below shows / only for null, so the two
        // checks cover different empty cases.
        tv_service_costs.setText("".equals(this.order.getService_costs()) ?"/":this.order.getService_costs());//服务费
        // Concatenating with "" turns the time value into a String for setText.
        tv_start_time.setText(this.order.getStart_time()+"");//开始充电时间
        tv_stop_time.setText(this.order.getStop_time()+"");//结束充电时间
        tv_kwh.setText(this.order.getKwh());//度数
        tv_time.setText(this.order.getTime());//时长
        tv_money.setText(this.order.getMoney());//充电金额
        tv_charge_total.setText(this.order.getCharge_total());//预充金额
        tv_price.setText(this.order.getPrice()==null ?"/":this.order.getPrice());//桩费率
        String con_no=this.order.getCon_no();
        // split takes a regex, and "|" on its own matches the empty string, so con_no is cut into
        // single characters. For 1|3 the list holds 1, | and 3, and the | entries match no case
        // below.
        List<String> list = Arrays.asList(con_no.split("|"));
        // / means no gun has matched yet. The first match replaces it and later matches append
        // after 、, so 1|3 gives 一、三; with no digit from 1 to 4 it stays /.
        String gun="/";
        for (int i=0;i<list.size();i++){
            if(list.get(i).equals("1")){
                if(gun.equals("/")){
                    gun="一";
                }else{
                    gun=gun+"、一";
                }
            }
            if(list.get(i).equals("2")){
                if(gun.equals("/")){
                    gun="二";
                }else {
                    gun=gun+"、二";
                }
            }
            if(list.get(i).equals("3")){
                if(gun.equals("/")){
                    gun="三";
                }else {
                    gun=gun+"、三";
                }

            }
            if(list.get(i).equals("4")){
                if(gun.equals("/")){
                    gun="四";
                }else {
                    gun=gun+"、四";
                }
            }
        }
        // The 号枪 suffix is always appended, giving for example 一、三号枪 or /号枪.
        tv_gun.setText(gun+"号枪");//枪号
    }
}
