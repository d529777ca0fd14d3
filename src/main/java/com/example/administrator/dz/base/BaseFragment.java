package com.example.administrator.dz.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.util.ModelWrapper;

/**
 * Base of the tab fragments. activity is the host, read by the fragments and by the services;
 * the view comes from initView, and the services hand results back through invalidateFragment.
 */
public abstract class BaseFragment extends Fragment {

    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = initView();
        initData();
        return view;
    }

    public abstract View initView();

    public abstract void initData();

    //服务层返回结果后刷新界面
    public abstract void invalidateFragment(ModelWrapper modelWrapper);
}
