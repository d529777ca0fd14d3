/*
 * Shows the user's orders one page of 10 at a time in a RecyclerView, with two tab buttons that
 * switch `order_state` between 0 and 1, pull-to-refresh, and loading of the next page once
 * scrolling stops at the last row. Every trigger sets `page` and `order_state`, clears
 * `orderList`, then calls `orderService.orderList(page, 10, order_state)`. Results come back
 * through `invalidateFragment`, which copies `page` and `order_state` from the reply and appends
 * the rows to `orderList`. Page 1 goes to `adapter.addItem` and later pages to
 * `adapter.lastAddItem`. The three fields are shared by all these paths, so each request is sent
 * only after its own reset.
 */
package com.example.administrator.dz.controller;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.dz.R;
import com.example.administrator.dz.base.BaseFragment;
import com.example.administrator.dz.base.OrderAdapter;
import com.example.administrator.dz.entity.OrderListBean;
import com.example.administrator.dz.model.OrderListModel;
import com.example.administrator.service.OrderService;
import com.example.administrator.service.impl.OrderServiceImpl;
import com.example.administrator.util.ModelWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * `activity`, `initView` and `invalidateFragment` come from `BaseFragment`; this class adds the
 * list paging on top of them.
 */
public class OrderListActivity extends BaseFragment {


    private SwipeRefreshLayout srly_order_list;
    private RecyclerView recy_order_list_item;
    private TextView tv_load_more;
    private LinearLayoutManager linearLayoutManager;
    private OrderService orderService;
    private OrderAdapter adapter;
    private Button bt_entrust, bt_shuttle;

    /**
     * Written in `onScrolled` and read in `onScrollStateChanged`, so they hold the counts from the
     * last scroll movement.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    //设置RecyclerView第一个Item位置
    private int firstVisibleItem = 1;

    /**
     * One-based page sent with each request; it is overwritten by the page reported in each reply.
     */
    private int page = 1;


    /**
     * Either 0 or 1, set by the tab buttons and sent with every request, including refresh and
     * load-more.
     */
    private int order_state;
    /**
     * Holds only the rows received since the last clear, and the whole list is handed to the
     * adapter on each reply.
     */
    private List<OrderListBean> orderList = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    public View initView() {
        View view = View.inflate(activity, R.layout.activity_order_list, null);
        srly_order_list = (SwipeRefreshLayout) view.findViewById(R.id.srly_order_list);
        recy_order_list_item = (RecyclerView) view.findViewById(R.id.recy_order_list_item);
        tv_load_more = (TextView) view.findViewById(R.id.tv_load_more);
        bt_entrust = (Button) view.findViewById(R.id.bt_entrust);
        bt_shuttle = (Button) view.findViewById(R.id.bt_shuttle);


        // The spinner cycles through two colours and is drawn between 0 and 100 px from the top
        // while refreshing.
        srly_order_list.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_purple);
        srly_order_list.setProgressViewOffset(true, 0, 100);

        //实例化布局管理器
        linearLayoutManager = new LinearLayoutManager(view.getContext());

        // This fragment is passed to the service; replies are read back in `invalidateFragment` as
        // an `OrderListModel`.
        orderService = new OrderServiceImpl(this, null);
        adapter = new OrderAdapter(view.getContext(), orderService);
        recy_order_list_item.setAdapter(adapter);

        //设置垂直布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置Item增加、移除动画
        recy_order_list_item.setItemAnimator(new DefaultItemAnimator());
        //设置RecyclerView的布局管理器
        recy_order_list_item.setLayoutManager(linearLayoutManager);
        // The first load asks for state 1, page 1 and 10 rows, although neither tab is styled as
        // selected yet.
        order_state = 1;

        orderService.orderList(page, 10, order_state);
        // The entrust button selects state 0 and the shuttle button selects state 1, each
        // restarting at page 1.
        bt_entrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrUncheck(0);
            }
        });
        bt_shuttle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrUncheck(1);
            }
        });

        // Runs after the views are bound, because both listeners touch the layout and the
        // `RecyclerView` fields.
        initOnclick();

        return view;
    }

    @Override
    public void invalidateFragment(ModelWrapper modelWrapper) {
        // The model must be an `OrderListModel`; any other model type throws a
        // `ClassCastException` here.
        OrderListModel orderListModel = (OrderListModel) modelWrapper.getModel();

        // Page and state follow the reply, so the next load-more increments from the page the
        // service reports.
        page = orderListModel.getPage();
        order_state = orderListModel.getOrder_state();

        Log.e("page:", "page==" + page + "--------------------------order_state==" + order_state);

        orderList.addAll(orderListModel.getOrderList());

        // For example, a page-2 reply of 10 rows leaves `orderList` with those 10, hides the
        // "loading" footer and passes them to `lastAddItem`; a page-1 reply goes to `addItem`
        // instead.
        if (page != 1) {
            tv_load_more.setVisibility(View.GONE);
            adapter.lastAddItem(orderList);
        } else {
            adapter.addItem(orderList);
        }
    }

    /**
     * Must be called once the views and `linearLayoutManager` exist, because both listeners read
     * them.
     */
    public void initOnclick() {
        //下拉刷新
        srly_order_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 3000 ms delay, the list restarts at page 1 with the current
                // `order_state`.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //更新数据源
                        page = 1;
                        orderList.removeAll(orderList); // 为了不出现重复数据
                        Log.e("SwipeRefreshLayout:", "下拉刷新。。page==" + (page) + ";;order_state==" + order_state);
                        orderService.orderList(page, 10, order_state);
                        // The spinner stops as soon as the request is sent, not when the reply
                        // arrives.
                        srly_order_list.setRefreshing(false);
                    }
                }, 3000);
            }
        });


        //上拉刷新
        recy_order_list_item.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // `firstVisibleItem` is fixed at 1, so the test means the last row is visible;
                // with 10 rows, the last visible position is 9 and 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + firstVisibleItem == totalItemCount) {

                    // If a page comes back with no rows, `orderList` stays empty, so further
                    // load-more is blocked until a refresh or a tab switch.
                    if (orderList.size() > 0) {
                        // The footer stays visible until a reply for a page other than 1 hides it
                        // in `invalidateFragment`.
                        tv_load_more.setText("正在加载~");
                        tv_load_more.setVisibility(View.VISIBLE);
                        Log.e("getItemCount", linearLayoutManager.getItemCount() + "");
                        // The list is cleared before page is raised, so only the new page's rows
                        // get added; cleared at once, so another stop within the delay queues no
                        // second load.
                        orderList.removeAll(orderList);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("recyclerView", "上拉刷新。。");
                                // The page is incremented only when the delayed task runs; for
                                // example, page 2 becomes page 3 and that page is requested.
                                page++;
                                orderService.orderList(page, 10, order_state);
                            }
                        }, 3000);
                    }

                }
            }

            // Records the adapter's item count and the last visible position on every scroll step,
            // for the idle check above.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                //获取最后一个可见的Item位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    /**
     * An argument of 0 selects entrust and 1 selects shuttle; any other value only clears both tab
     * styles and sends no request.
     */
    public void checkOrUncheck(int check) {
        orderResetStyle();
        switch (check) {
            case 0:
                bt_entrust.setBackground(ContextCompat.getDrawable(activity, R.drawable.order_title_css));
                bt_entrust.setTextColor(ContextCompat.getColor(activity, R.color.zf_unit));
                order_state = 0;
                page = 1;
                orderList.removeAll(orderList);
                orderService.orderList(page, 10, order_state);
                break;
            case 1:
                bt_shuttle.setBackground(ContextCompat.getDrawable(activity, R.drawable.order_title_css));
                bt_shuttle.setTextColor(ContextCompat.getColor(activity, R.color.zf_unit));
                order_state = 1;
                page = 1;
                orderList.removeAll(orderList);
                orderService.orderList(page, 10, order_state);
                break;
        }
    }

    /**
     * Puts both buttons back to the unchecked drawable with white text, so that `checkOrUncheck`
     * can then highlight exactly one.
     */
    public void orderResetStyle() {
        bt_shuttle.setBackground(ContextCompat.getDrawable(activity, R.drawable.order_title_unckeck_css));
        bt_entrust.setBackground(ContextCompat.getDrawable(activity, R.drawable.order_title_unckeck_css));
        bt_shuttle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        bt_entrust.setTextColor(ContextCompat.getColor(activity, R.color.white));
    }
}
