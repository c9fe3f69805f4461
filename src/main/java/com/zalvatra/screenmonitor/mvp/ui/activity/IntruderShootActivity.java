/*
 * The component supplies the adapter and presenter in initInjector, and initView needs the adapter
 * to be set before it attaches it to the list. loadPhotos hands this screen to the presenter and
 * starts it; results come back through the IntruderShootView callbacks, and loadComplete hides the
 * progress group. A tapped row's adapter position goes to IntruderShootDetailActivity as an extra.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvatra.screenmonitor.R;
import com.zalvatra.screenmonitor.base.BaseActivity;
import com.zalvatra.screenmonitor.db.entity.IntruderShoot;
import com.zalvatra.screenmonitor.mvp.ui.adapter.IntruderShootAdapter;
import com.zalvatra.screenmonitor.utils.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntruderShootPresenter;
import unnamed.IntruderShootView;

/**
 * The intruder records as a screen of their own; a tap opens the record's photo.
 */
public class IntruderShootActivity extends BaseActivity implements IntruderShootView {
    IntruderShootAdapter intruderShootAdapter;
    IntruderShootPresenter presenter;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        // Reuses the safe-box layout, so that layout must contain recycler_view and
        // progress_group.
        return R.layout.activity_safe_box;
    }

    @Override
    public void initInjector() {
        component.injectIntruderShootActivity(this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(intruderShootAdapter);
        // Only the row view is passed on, not the given position; onShootClick gets the position
        // back from the RecyclerView.
        intruderShootAdapter.setOnItemClickListener((adapter, view, position) -> onShootClick(view));
    }

    @Override
    public void initData() {
        loadPhotos();
    }

    void onShootClick(View view) {
        Intent intent = new Intent(this, IntruderShootDetailActivity.class);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view no longer bound to the
        // adapter, and that value is passed on unchanged.
        intent.putExtra("extra_current_picture_position", recyclerView.getChildAdapterPosition(view));
        startActivity(intent);
    }

    @Override
    public void loadPhotos() {
        presenter.loadPhotos(this);
        presenter.start();
    }

    @Override
    public void loadSuccess(List<IntruderShoot> list) {
        intruderShootAdapter.setNewData(list);
    }

    @Override
    public void onDataEmpty() {
        // An empty list rather than null, so the adapter replaces any old rows with none.
        intruderShootAdapter.setNewData(new ArrayList<>());
    }

    @Override
    public void loadComplete() {
        findViewById(R.id.progress_group).setVisibility(View.GONE);
    }

    @Override
    public void loadError(String msg) {
        SnackbarUtils.showShortSnackbar(this, recyclerView, msg);
    }
}
