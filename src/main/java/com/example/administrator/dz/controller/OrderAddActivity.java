/*
 * Shows one charging pile's details and lets the user pick guns, an amount and a payment method
 * before placing a charge order. initView reads the PileEntity passed in the launching intent,
 * fills the labels, hides payment options and guns according to the pile's fields, and wires every
 * click listener. The choices live in the views themselves: hidden Y/N text views hold the gun and
 * payment selection, and the EditText holds the amount. payAndCharge collects them into a
 * parameter map for OrderService.addOrder. invalidate forwards an OrderAddEntity taken from a
 * ModelWrapper to PileService.gunState.
 */
package com.example.administrator.dz.controller;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.entity.OrderAddEntity;
import com.example.administrator.dz.entity.PileEntity;
import com.example.administrator.service.OrderService;
import com.example.administrator.service.PileService;
import com.example.administrator.service.impl.OrderServiceImpl;
import com.example.administrator.service.impl.PileServiceImpl;
import com.example.administrator.util.ModelWrapper;
import com.example.administrator.util.SqlUtil;

import java.util.HashMap;
import java.util.Map;

public class OrderAddActivity extends BaseActivity {

    private TextView tv_zf_wallet;
    private TextView tv_zf_zfb;
    private TextView tv_zf_wx;
    /**
     * Overwritten by payAndCharge from the payment flags on every submit; the initial 3 matches
     * the wallet, which is also the fallback there.
     */
    private String pay_method = "3";    //充值方式（1：微信  2：支付宝  3：钱包）
    /**
     * These four text views serve as the selection state of guns 1 to 4: the click handlers write
     * Y or N into them and payAndCharge reads them back.
     */
    private TextView tv_gun1_value;    // Y表示选中，N表示未选中
    private TextView tv_gun2_value;
    private TextView tv_gun3_value;
    private TextView tv_gun4_value;
    private TextView tv_name;   // 桩名称
    private TextView tv_dev_no;  // 桩编号
    private TextView tv_pile_type;   //交流桩 直流桩
    private TextView tv_power;   // 功率
    private TextView tv_price;  // 价格
    private TextView tv_gun_type1;   // 1号枪 状态；
    private TextView tv_gun_type2;
    private TextView tv_gun_type3;
    private TextView tv_gun_type4;
    private TextView tv_money_ten;  // 选择十元
    private TextView tv_money_fifty;
    private TextView tv_money_hundred;
    private TextView tv_money_custom;
    private EditText et_pre_money;  // 充值金额
    private LinearLayout ll_zf_wallet;
    private LinearLayout ll_zf_wx;
    private LinearLayout ll_zf_zfb;
    private ImageView iv_zf_wallet;
    private ImageView iv_zf_wx;
    private ImageView iv_zf_zfb;
    private TextView tv_zfcd;   // 支付按钮
    private View v_zfb;
    private View v_wx;

    /**
     * Set in initView from the intent, and read later by the gun click handlers and payAndCharge,
     * so it must be present before any listener fires.
     */
    private PileEntity pile;

    private PileService pileService;
    private OrderService orderService;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add);
        // initView has to run after setContentView because it looks up views in that layout.
        initView();
    }

    @Override
    public void invalidate(ModelWrapper wrapper) {
        // The wrapper must hold an OrderAddEntity; any other model fails this cast, which sits
        // outside the try.
        OrderAddEntity order = (OrderAddEntity) wrapper.getModel();
        try {
            // Exceptions from gunState are only printed, so a failure leaves the screen as it was.
            this.pileService.gunState(order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        this.pileService = new PileServiceImpl(OrderAddActivity.this);
        tv_zf_wallet = (TextView) findViewById(R.id.tv_zf_wallet);
        tv_zf_zfb = (TextView) findViewById(R.id.tv_zf_zfb);
        tv_zf_wx = (TextView) findViewById(R.id.tv_zf_wx);
        tv_gun1_value = (TextView) findViewById(R.id.tv_gun1_value);
        tv_gun2_value = (TextView) findViewById(R.id.tv_gun2_value);
        tv_gun3_value = (TextView) findViewById(R.id.tv_gun3_value);
        tv_gun4_value = (TextView) findViewById(R.id.tv_gun4_value);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_dev_no = (TextView) findViewById(R.id.tv_dev_no);
        tv_pile_type = (TextView) findViewById(R.id.tv_pile_type);
        tv_power = (TextView) findViewById(R.id.tv_power);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_gun_type1 = (TextView) findViewById(R.id.tv_gun_type1);
        tv_gun_type2 = (TextView) findViewById(R.id.tv_gun_type2);
        tv_gun_type3 = (TextView) findViewById(R.id.tv_gun_type3);
        tv_gun_type4 = (TextView) findViewById(R.id.tv_gun_type4);
        tv_money_ten = (TextView) findViewById(R.id.tv_money_ten);
        tv_money_fifty = (TextView) findViewById(R.id.tv_money_fifty);
        tv_money_hundred = (TextView) findViewById(R.id.tv_money_hundred);
        tv_money_custom = (TextView) findViewById(R.id.tv_money_custom);
        et_pre_money = (EditText) findViewById(R.id.et_pre_money);
        ll_zf_wallet = (LinearLayout) findViewById(R.id.ll_zf_wallet);
        ll_zf_wx = (LinearLayout) findViewById(R.id.ll_zf_wx);
        ll_zf_zfb = (LinearLayout) findViewById(R.id.ll_zf_zfb);
        iv_zf_wallet = (ImageView) findViewById(R.id.iv_zf_wallet);
        iv_zf_wx = (ImageView) findViewById(R.id.iv_zf_wx);
        iv_zf_zfb = (ImageView) findViewById(R.id.iv_zf_zfb);
        tv_zfcd = (TextView) findViewById(R.id.tv_zfcd);
        v_zfb = findViewById(R.id.v_zfb);
        v_wx = findViewById(R.id.v_wx);
        orderService = new OrderServiceImpl(null, OrderAddActivity.this);
        // The intent must carry a bundle under pileEntity with a serializable PileEntity under
        // pile, because every label below reads from it.
        this.pile = (PileEntity) getIntent().getBundleExtra("pileEntity").getSerializable("pile");
        tv_name.setText(pile.getName());
        tv_dev_no.setText(pile.getDev_no());
        tv_pile_type.setText(pile.getType());
        tv_power.setText(pile.getPower());
        tv_price.setText(pile.getPrice());
        // 001 is used when the pile has no pay_type; its first two characters are both 0, so the
        // default shows only the wallet option. pay_type needs at least two characters or the
        // substring calls below throw.
        String pay_type = "001";
        if (pile.getPay_type() != null) {
            pay_type = pile.getPay_type();
        }
        Log.e("枪的状态：", "gun1=" + pile.getGun_type1() + "；gun2=" + pile.getGun_type2() + "；gun3=" + pile.getGun_type3() + "；gun4=" + pile.getGun_type4());
        // Position 0 gates WeChat and position 1 gates Alipay; a 0 hides that row and its divider.
        // For example, pay_type 101 hides only Alipay.
        String wx_visi = pay_type.substring(0, 1);
        String zfb_visi = pay_type.substring(1, 2);
        if (wx_visi.equals("0")) {
            ll_zf_wx.setVisibility(View.GONE);
            v_wx.setVisibility(View.GONE);
        }
        if (zfb_visi.equals("0")) {
            ll_zf_zfb.setVisibility(View.GONE);
            v_zfb.setVisibility(View.GONE);
        }
        // Each gun follows one rule: -1 or null hides it, 0 leaves it selectable, and any other
        // value greys it with remark_title. Guns 2 to 4 below repeat this rule.
        if ("-1".equals(pile.getGun_type1()) || pile.getGun_type1() == null) {
            tv_gun_type1.setVisibility(View.GONE);
        } else {
            if (!"0".equals(pile.getGun_type1())) {
                //1号枪不可用
                tv_gun_type1.setClickable(false);
                tv_gun_type1.setBackground(ContextCompat.getDrawable(OrderAddActivity.this, R.color.remark_title));
            }
        }
        if ("-1".equals(pile.getGun_type2()) || pile.getGun_type2() == null) {
            tv_gun_type2.setVisibility(View.GONE);
        } else {
            if (!"0".equals(pile.getGun_type2())) {
                //2号枪不可用
                tv_gun_type2.setBackground(ContextCompat.getDrawable(OrderAddActivity.this, R.color.remark_title));
                tv_gun_type2.setClickable(false);
            }
        }
        if ("-1".equals(pile.getGun_type3()) || pile.getGun_type3() == null) {
            tv_gun_type3.setVisibility(View.GONE);
        } else {
            if (!"0".equals(pile.getGun_type3())) {
                //3号枪不可用
                tv_gun_type3.setClickable(false);
                tv_gun_type3.setBackground(ContextCompat.getDrawable(OrderAddActivity.this, R.color.remark_title));
            }
        }
        if ("-1".equals(pile.getGun_type4()) || pile.getGun_type4() == null) {
            tv_gun_type4.setVisibility(View.GONE);
        } else {
            if (!"0".equals(pile.getGun_type4())) {
                //4号枪不可用
                tv_gun_type4.setClickable(false);
                tv_gun_type4.setBackground(ContextCompat.getDrawable(OrderAddActivity.this, R.color.remark_title));
            }
        }
        // When all four guns are hidden, gun 1's view is reused as a notice reading 暂无枪可用. Its
        // state is not 0, so tapping it selects nothing.
        if (("-1".equals(pile.getGun_type1()) || pile.getGun_type1() == null) && ("-1".equals(pile.getGun_type2()) || pile.getGun_type2() == null)
                && ("-1".equals(pile.getGun_type3()) || pile.getGun_type3() == null) && ("-1".equals(pile.getGun_type4()) || pile.getGun_type4() == null)) {
            tv_gun_type1.setVisibility(View.VISIBLE);
            tv_gun_type1.setText("暂无枪可用");
            tv_gun_type1.setClickable(false);
        }
        tv_gun_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a state of 0 lets the selection change; this check keeps greyed or notice
                // guns from being selected on tap. Each accepted tap flips the flag between Y and
                // N and sets or clears the bg_gun highlight.
                if ("0".equals(pile.getGun_type1())) {
                    if (tv_gun1_value.getText().toString().equals("Y")) {
                        tv_gun_type1.setBackground(null);
                        tv_gun1_value.setText("N");
                    } else {
                        tv_gun1_value.setText("Y");
                        tv_gun_type1.setBackground(ContextCompat.getDrawable(OrderAddActivity.this, R.color.bg_gun));
                    }
                }
            }
        });
        tv_gun_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(pile.getGun_type2())) {
                    if (tv_gun2_value.getText().toString().equals("Y")) {
                        tv_gun_type2.setBackground(null);
                        tv_gun2_value.setText("N");
                    } else {
                        tv_gun2_value.setText("Y");
                        tv_gun_type2.setBackground(ContextCompat.getDrawable(OrderAddActivity.this, R.color.bg_gun));
                    }
                }
            }
        });
        tv_gun_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(pile.getGun_type3())) {
                    if (tv_gun3_value.getText().toString().equals("Y")) {
                        tv_gun3_value.setText("N");
                        tv_gun_type3.setBackground(null);
                    } else {
                        tv_gun3_value.setText("Y");
                        tv_gun_type3.setBackground(ContextCompat.getDrawable(OrderAddActivity.this, R.color.bg_gun));
                    }
                }
            }
        });
        tv_gun_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(pile.getGun_type4())) {
                    if (tv_gun4_value.getText().toString().equals("Y")) {
                        tv_gun4_value.setText("N");
                        tv_gun_type4.setBackground(null);
                    } else {
                        tv_gun4_value.setText("Y");
                        tv_gun_type4.setBackground(ContextCompat.getDrawable(OrderAddActivity.this, R.color.bg_gun));
                    }
                }
            }
        });
        tv_money_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preset buttons only overwrite the amount field; payAndCharge reads the
                // field, not these buttons.
                et_pre_money.requestFocus();
                et_pre_money.setText("10");
            }
        });
        tv_money_fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pre_money.requestFocus();
                et_pre_money.setText("50");
            }
        });
        tv_money_hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pre_money.requestFocus();
                et_pre_money.setText("100");
            }
        });
        tv_money_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pre_money.requestFocus();
                // Custom clears the field and focuses it so any amount can be typed.
                et_pre_money.setText("");
            }
        });
        ll_zf_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes match pay_method: 1 is WeChat, 2 is Alipay and 3 is the wallet.
                zfMethod(3);
            }
        });
        ll_zf_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zfMethod(1);
            }
        });
        ll_zf_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zfMethod(2);
            }
        });
        tv_zfcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAndCharge();
            }
        });
    }

    public void zfMethod(int payMethod) {
        // Clearing all three flags first leaves exactly one option marked Y; a code outside 1 to 3
        // leaves none marked.
        resetStyle();
        switch (payMethod) {
            case 1:
                iv_zf_wx.setImageResource(R.mipmap.btn_checkin_choose);
                tv_zf_wx.setText("Y");
                break;
            case 2:
                iv_zf_zfb.setImageResource(R.mipmap.btn_checkin_choose);
                tv_zf_zfb.setText("Y");
                break;
            case 3:
                iv_zf_wallet.setImageResource(R.mipmap.btn_checkin_choose);
                tv_zf_wallet.setText("Y");
                break;
        }
    }

    /**
     * Sets every payment flag to N and every icon to the unchosen image; zfMethod calls this
     * before marking its choice.
     */
    public void resetStyle() {
        tv_zf_wallet.setText("N");
        tv_zf_wx.setText("N");
        tv_zf_zfb.setText("N");

        iv_zf_wallet.setImageResource(R.mipmap.btn_checkin_unchoose);
        iv_zf_wx.setImageResource(R.mipmap.btn_checkin_unchoose);
        iv_zf_zfb.setImageResource(R.mipmap.btn_checkin_unchoose);
    }

    public void payAndCharge() {
        String pay1 = tv_zf_wx.getText().toString();
        String pay2 = tv_zf_zfb.getText().toString();
        // WeChat is checked before Alipay. When neither flag reads Y, the wallet code 3 is used,
        // even if no option was marked.
        if (pay1.equals("Y")) {
            pay_method = "1";
        } else if (pay2.equals("Y")) {
            pay_method = "2";
        } else {
            pay_method = "3";
        }
        String money = et_pre_money.getText().toString();
        // An empty amount stops here with a toast; otherwise the text goes into the order
        // unchanged as charge_total.
        if (money == null || money.equals("") || "" == money) {
            Toast.makeText(OrderAddActivity.this, R.string.pre_money_isnull, Toast.LENGTH_SHORT).show();
        } else {
            // Y 表示选中，N 表示未选中
            String value1 = tv_gun1_value.getText().toString();
            String value2 = tv_gun2_value.getText().toString();
            String value3 = tv_gun3_value.getText().toString();
            String value4 = tv_gun4_value.getText().toString();
            // If every flag reads N, no gun is picked, so a toast is shown and no order is sent.
            if (value1.equals("N") && value2.equals("N") && value3.equals("N") && value4.equals("N")) {
                Toast.makeText(OrderAddActivity.this, R.string.gun_isnull, Toast.LENGTH_SHORT).show();
            } else {
                // Selected guns are joined with | in gun order. gun remains the "" literal until
                // the first pick, so the identity check tells whether a separator is needed; guns
                // 2 and 4 give 2|4.
                String gun = "";
                if (value1.equals("Y")) {
                    if (gun == "") {
                        gun = "1";
                    } else {
                        gun = gun + "|1";
                    }
                }
                if (value2.equals("Y")) {
                    if (gun == "") {
                        gun = "2";
                    } else {
                        gun = gun + "|2";
                    }
                }
                if (value3.equals("Y")) {
                    if (gun == "") {
                        gun = "3";
                    } else {
                        gun = gun + "|3";
                    }
                }
                if (value4.equals("Y")) {
                    if (gun == "") {
                        gun = "4";
                    } else {
                        gun = gun + "|4";
                    }
                }
                // The order carries the user id from the local record, the gun list, the amount,
                // the pile's sys_no and org_id, and the chosen pay_method; addOrder also receives
                // the pile itself.
                Map<String, Object> params = new HashMap<>();
                params.put("u_id", SqlUtil.getUserInfoEntity().getU_id());
                params.put("gun", gun);
                params.put("charge_total", money);
                params.put("sys_no", this.pile.getSys_no());
                params.put("org_id", this.pile.getOrg_id());
                params.put("pay_method", pay_method);
                orderService.addOrder(params, this.pile); // 添加订单接口
            }
        }
    }


}
