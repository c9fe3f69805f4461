/*
 * Base fragment that inflates its layout once, binds views with ButterKnife, runs subclass setup
 * hooks and connects an optional presenter. onCreateView sets the order: initInjection, initData,
 * inflate getLayoutId(), bind, initComponent, initView, then presenter.attachView. Because
 * rootView is kept, a later onCreateView returns the cached view and none of the hooks run again.
 * onDestroy lets the presenter release its subscriptions.
 */
package com.zalvatra.screenmonitor.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalvatra.screenmonitor.App;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.DaggerFragmentComponent;
import unnamed.FragmentModule;

/**
 * Fragment基类
 */
public abstract class BaseFragment<T extends Presenter> extends Fragment {
    public View rootView;
    protected T presenter;
    private CompositeDisposable compositeDisposable;


    public abstract int getLayoutId();

    public abstract void initComponent();

    public abstract void initData();

    public abstract void initView(View view);

    private void initInjection(){
        DaggerFragmentComponent.Builder builder = DaggerFragmentComponent.builder();
        builder.appComponent(App.getAppComponent());
        builder.fragmentModule(new FragmentModule(this));
        builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first view runs the hooks and attaches the presenter; a recreated view reuses
        // this same inflated tree.
        if (rootView == null) {
            initInjection();
            initData();
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding comes before initComponent and initView so the fields they use are already
            // set.
            ButterKnife.bind(this, rootView);
            initComponent();
            initView(rootView);
            // The presenter gets this fragment as its view.
            if (presenter != null) {
                // A subclass with a non-null presenter must implement BaseView, or this cast
                // throws ClassCastException.
                presenter.attachView((BaseView) this);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
