/*
 * Binds a list of OrderListBean records to order rows in a RecyclerView and passes taps on a row
 * to OrderService.orderDetail. Data comes in through addItem, which replaces the whole list, or
 * lastAddItem, which appends to it. Both redraw every row. Each row's click handler reads its
 * values back from that row's own TextViews rather than from the list, so orderDetail receives
 * exactly what onBindViewHolder last displayed.
 */
package com.example.administrator.dz.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.dz.R;
import com.example.administrator.dz.entity.OrderListBean;
import com.example.administrator.service.OrderService;
import com.example.administrator.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Backing list for every row: position n in the RecyclerView is index n here. It starts empty,
     * so getItemCount returns 0 until data arrives.
     */
    private List<OrderListBean> mTitle;
    private OrderService orderService;

    public OrderAdapter(Context context, OrderService orderService) {
        mInflater = LayoutInflater.from(context);
        mTitle = new ArrayList<OrderListBean>();
        this.orderService = orderService;
    }

    /**
     * Holds one row's views. The click listener is attached once here and reused whenever the
     * holder is rebound to another position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_state;
        public TextView tv_order_id;
        public TextView tv_order_add_time;
        public TextView tv_list_dev_no;
        public TextView tv_list_charge_total;
        public TextView tv_list_time;
        public TextView tv_list_money;
        public LinearLayout ll_order_list_item;

        public MyViewHolder(View view) {
            super(view);

            tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
            tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
            tv_order_add_time = (TextView) view.findViewById(R.id.tv_order_add_time);
            tv_list_dev_no = (TextView) view.findViewById(R.id.tv_list_dev_no);
            tv_list_charge_total = (TextView) view.findViewById(R.id.tv_list_charge_total);
            tv_list_time = (TextView) view.findViewById(R.id.tv_list_time);
            tv_list_money = (TextView) view.findViewById(R.id.tv_list_money);
            ll_order_list_item = (LinearLayout) view.findViewById(R.id.ll_order_list_item);

            ll_order_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values come from the displayed text. Money and chargeTotal therefore still
                    // carry the "元" suffix added in onBindViewHolder, and the time is passed
                    // exactly as shown.
                    String order_id = tv_order_id.getText().toString();
                    String orderState = tv_order_state.getText().toString();
                    String money = tv_list_money.getText().toString();
                    String time = tv_list_time.getText().toString();
                    String chargeTotal = tv_list_charge_total.getText().toString();
                    String dev_no = tv_list_dev_no.getText().toString();
                    Log.e("onClick中：", "order_id =" + order_id + "state==" + orderState);
                    // The id text must be a plain integer for parseInt, otherwise a
                    // NumberFormatException is thrown inside the click. onBindViewHolder writes it
                    // from getId() with no formatting.
                    orderService.orderDetail(Integer.parseInt(order_id), money, time, chargeTotal, orderState, dev_no);
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_order_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Fills the row for mTitle[position]. Both amounts get a "元" suffix, the start time is turned
     * into a string and passed through DateUtil.stampToDate, and the id is written as bare text so
     * the click handler can parse it back.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).tv_list_dev_no.setText(mTitle.get(position).getDev_no());
        ((MyViewHolder) holder).tv_list_charge_total.setText(mTitle.get(position).getCharge_total() + "元");
        ((MyViewHolder) holder).tv_list_time.setText(mTitle.get(position).getTime());
        ((MyViewHolder) holder).tv_order_add_time.setText(DateUtil.stampToDate(mTitle.get(position).getStart_time() + ""));
        ((MyViewHolder) holder).tv_list_money.setText(mTitle.get(position).getMoney() + "元");
        ((MyViewHolder) holder).tv_order_id.setText(mTitle.get(position).getId() + "");
        ((MyViewHolder) holder).tv_order_state.setText(mTitle.get(position).getState());

        // Stores the bound position on the row view as its tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mTitle.size();
    }


    /**
     * 下拉刷新时添加新数据并清除老数据
     *
     * @param newDatas
     */
    public void addItem(List<OrderListBean> newDatas) {
        // removeAll with the list itself empties it. A pull-to-refresh with 10 new items therefore
        // leaves exactly 10 rows, not the old rows plus the new ones.
        mTitle.removeAll(mTitle);
        mTitle.addAll(newDatas);
        Log.e("addItem:", "下拉:" + newDatas.size());
        notifyDataSetChanged();
    }

    /**
     * 上拉加载时在已有数据后继续添加数据
     *
     * @param lastDatas
     */
    public void lastAddItem(List<OrderListBean> lastDatas) {
        // Example: after addItem with 10 items, lastAddItem with 5 gives 15 rows. The log then
        // shows the total of 15, not the 5 just added.
        mTitle.addAll(lastDatas);
        Log.e("lastAddItem:", "上拉：" + mTitle.size());
        notifyDataSetChanged();
    }

}
