/*
 * Runs the order flow against the server: resolving a scanned gun serial to pile data, creating an
 * order, listing orders by state and opening one order's details. Each method sends a tagged
 * Volley request. On a reply code of 200 it passes a ModelWrapper to the fragment's
 * invalidateFragment or the activity's invalidate, or it starts the next screen. Other codes and
 * network errors show a toast. pileInformation and orderList use only the fragment, addOrder uses
 * only the activity, and orderDetail uses both.
 */
package com.example.administrator.service.impl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseActivity;
import com.example.administrator.dz.base.BaseFragment;
import com.example.administrator.dz.controller.BatteryActivity;
import com.example.administrator.dz.controller.OrderDetailActivity;
import com.example.administrator.dz.entity.OrderAddEntity;
import com.example.administrator.dz.entity.OrderEntity;
import com.example.administrator.dz.entity.OrderListEntity;
import com.example.administrator.dz.entity.PileEntity;
import com.example.administrator.dz.model.OrderListModel;
import com.example.administrator.dz.network.NetworkRequest;
import com.example.administrator.dz.network.RequestListener;
import com.example.administrator.service.OrderService;
import com.example.administrator.util.AddressUtil;
import com.example.administrator.util.GsonUtils;
import com.example.administrator.util.ModelWrapper;
import com.example.administrator.util.SqlUtil;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class OrderServiceImpl implements OrderService {
    /**
     * Supplies the activity context for pileInformation, orderList and the screens orderDetail
     * opens, and receives invalidateFragment results.
     */
    private BaseFragment mFragment;
    /**
     * Serves as the context for the addOrder and orderDetail requests and receives addOrder's
     * result.
     */
    private BaseActivity mActivity;

    public OrderServiceImpl(BaseFragment mFragment, BaseActivity mActivity) {
        this.mFragment = mFragment;
        this.mActivity = mActivity;
    }

    @Override
    public void pileInformation(String str) {//根据扫描枪序列号查询枪
        // Stays empty unless encoding succeeds; if encoding fails, the method returns before any
        // request is sent.
        String pileInformationUrl="";
        try {
            // The serial is URL-encoded as UTF-8 so characters such as spaces or '&' cannot break
            // the query; for example, "A 1" becomes "A+1".
            pileInformationUrl= AddressUtil.PILE_INFORMATION_URL+"?snon="+ URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mFragment.activity, "转码抛异常。",Toast.LENGTH_SHORT).show();
            return;
        }


        NetworkRequest.jsonAsynRequestGet("pileInformation",pileInformationUrl , mFragment.activity, new RequestListener(RequestListener.successL,RequestListener.errorListener) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("w",jsonObject.toString());
                ModelWrapper model=new ModelWrapper();
                Gson gson= GsonUtils.getGardenGson();
                // The shared GsonUtils instance parses the reply into a PileEntity, and that
                // entity's code decides the branch below.
                PileEntity pile=gson.fromJson(jsonObject.toString(),PileEntity.class);
                model.setModel(pile);
                if(pile.getCode()!=200){
                    Log.e("onSuccess","访问后台抛异常。");
                    Toast.makeText(mFragment.activity,R.string.scan_seach_fail,Toast.LENGTH_SHORT).show();
                }else{
                    mFragment.invalidateFragment(model);
                }
            }

            @Override
            public void onFailt(VolleyError error) {
                Log.e("扫码：","扫码查询桩群信息抛异常。");
                Toast.makeText(mFragment.activity,R.string.scan_seach_fail,Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void orderDetail(int id, final String money, final String time, final String chargeTotal, final String orderState,final String dev_no) {//请求订单详情。
        String orderDetailUrl = AddressUtil.ORDER_DETAIL_URL+"?id="+id;
        NetworkRequest.jsonAsynRequestGet("orderDetail", orderDetailUrl, mActivity, new RequestListener(RequestListener.successL,RequestListener.errorListener) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson=GsonUtils.getGardenGson();
                Log.e("orderDetail",jsonObject.toString());
                OrderEntity order = gson.fromJson(jsonObject.toString(),OrderEntity.class);
                order.setCharge_total(chargeTotal);
                order.setTime(time);
                order.setMoney(money);
                order.setDev_no(dev_no);
                // Only a state of exactly "0" opens BatteryActivity; any other value, including
                // null, opens OrderDetailActivity. Both screens get the entity under "orderEntity"
                // inside the "order" bundle, plus the raw state string.
                if("0".equals(orderState)){
                    Intent intent = new Intent(mFragment.activity, BatteryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderEntity",order);
                    intent.putExtra("order",bundle);
                    intent.putExtra("orderState",orderState);
                    mFragment.activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(mFragment.activity, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderEntity",order);
                    intent.putExtra("order",bundle);
                    intent.putExtra("orderState",orderState);
                    mFragment.activity.startActivity(intent);
                }

            }

            @Override
            public void onFailt(VolleyError error) {
                Toast.makeText(mFragment.activity,R.string.orderdetail_fail,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void addOrder(Map params, final PileEntity pileEntity) {//新增订单。
        NetworkRequest.jsonAsynRequestPost("addOrder", AddressUtil.ORDER_ADD_URL, params, mActivity, new RequestListener(RequestListener.successL,RequestListener.errorListener) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A missing "code", "id" or "pay_paramenter" key makes getInt or getString
                    // throw. The catch below handles it with only a stack trace.
                    int code = jsonObject.getInt("code");
                    if(code != 200){
                        Log.e("OrderServiceImpl:","新增订单访问后台抛异常。。");
                        Toast.makeText(mActivity,R.string.add_order_fail, Toast.LENGTH_SHORT).show();
                    }else{
                        ModelWrapper model=new ModelWrapper<>();
                        OrderAddEntity orderAddEntity=new OrderAddEntity();
                        orderAddEntity.setAddress(pileEntity.getAddress());
                        // params must contain "charge_total" and "gun". A missing key returns
                        // null, and the toString call throws into the same catch.
                        orderAddEntity.setCharge_total(params.get("charge_total").toString());
                        orderAddEntity.setGun(params.get("gun").toString());
                        // The id is the one the server assigned to the new order in this reply.
                        orderAddEntity.setId(jsonObject.getInt("id"));
                        orderAddEntity.setSys_no(pileEntity.getSys_no());
                        orderAddEntity.setType(pileEntity.getType());
                        orderAddEntity.setPower(pileEntity.getPower());
                        orderAddEntity.setPay_paramenter(jsonObject.getString("pay_paramenter"));
                        orderAddEntity.setOrg_id(pileEntity.getOrg_id());
                        orderAddEntity.setDev_no(pileEntity.getDev_no());
                        if(jsonObject.getInt("code") != 200){
                            Toast.makeText(mActivity,"", Toast.LENGTH_SHORT);
                        }else{
                            // The entity is saved locally first and then wrapped and passed to the
                            // activity.
                            SqlUtil.addOrderEntity(orderAddEntity);
                            model.setModel(orderAddEntity);
                            Log.e("新增订单：",jsonObject.toString());
                            mActivity.invalidate(model);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailt(VolleyError error) {
                Toast.makeText(mActivity,R.string.add_order_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void orderList(final int page, final int limit, final int order_state) {//根据状态查询电子订单列表
        String list_url = AddressUtil.ORDER_LIST_URL+"?page="+page+"&limit="+limit+"&order_state="+order_state+"&u_id="+ SqlUtil.getUserInfoEntity().getU_id();
        NetworkRequest.jsonAsynRequestGet("orderList",list_url, mFragment.activity, new RequestListener(RequestListener.successL,RequestListener.errorListener) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson= GsonUtils.getGardenGson();
                OrderListEntity orderListEntity=gson.fromJson(jsonObject.toString(),OrderListEntity.class);
                if(orderListEntity.getCode()!=200){
                        Toast.makeText(mFragment.activity,R.string.order_list_fail,Toast.LENGTH_SHORT).show();
                }else{
                    ModelWrapper model=new ModelWrapper();
                    // page and order_state are copied into the model along with the rows, so the
                    // receiving fragment gets the parameters of the request that produced them.
                    OrderListModel orderListModel=new OrderListModel();
                    orderListModel.setPage(page);
                    orderListModel.setOrder_state(order_state);
                    orderListModel.setOrderList(orderListEntity.getList());
                    model.setModel(orderListModel);
                    mFragment.invalidateFragment(model);
                }
            }

            @Override
            public void onFailt(VolleyError error) {
                Log.e("order_detail：","订单详情请求后台抛异常");
                Toast.makeText(mFragment.activity,R.string.order_detail_fail,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
