/*
 * Screen that lists stored electricity readings. It binds the base title bar and shows an add
 * image on the right, which asks the presenter to open the add screen. It reloads the list through
 * the presenter on every resume. The presenter calls back into updateData, which creates the
 * adapter on first use and hands it the new list.
 */
package com.cyrarix.waterpower.ui.power;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrarix.waterpower.R;
import com.cyrarix.waterpower.adapter.PowerAdapter;
import com.cyrarix.waterpower.base.BaseActivity;

import java.util.List;
import java.util.Objects;

public class PowerActivity extends BaseActivity implements PowerContract.View {

    PowerContract.Presenter presenter;
    PowerAdapter adapter;
    RecyclerView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the title calls below, because it is what binds the title bar
        // through getTitleBarResId.
        setContentView(R.layout.activity_power);
        setTitleMiddleText("电费统计");
        // The presenter is created before any updateData call, since the adapter is built with it.
        presenter = new PowerPresenter(this);
        listview = findViewById(R.id.listview);
        initView();
        showTitleRightImage();
        setTitleRightImage(R.drawable.ic_add);
    }

    private void initView() {
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.divider)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.addItemDecoration(decoration);
    }

    @Override
    public void onTitleRightImageClick() {
        // The super call is a no-op in BaseActivity; the work is handing off to the presenter.
        super.onTitleRightImageClick();
        presenter.openPowerAdd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after BaseActivity's onResume, so the list is reloaded on first start and on every
        // return to this screen, for example from the add screen.
        presenter.loadData();
    }

    @Override
    public void updateData(List<PowerEntity> entities) {
        // The adapter is created and attached only on the first call; later calls just replace its
        // data.
        if (adapter == null) {
            adapter = new PowerAdapter(presenter);
            listview.setAdapter(adapter);
        }
        adapter.setData(entities);
    }

    @Override
    public Context getContext() {
        return this;
    }
    @Override
    protected int getTitleBarResId() {
        // Gives BaseActivity the id of this layout's title bar, which enables the title methods
        // used in onCreate.
        return R.id.custom_titlebar;
    }
}
