package com.cyrarix.waterpower.ui.water;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrarix.waterpower.R;
import com.cyrarix.waterpower.adapter.WaterAdapter;
import com.cyrarix.waterpower.base.BaseActivity;

import java.util.List;
import java.util.Objects;

/**
 * Water-bill list screen in the MVP setup: it builds a WaterPresenter with itself as the view and
 * shows the entries in a vertical RecyclerView with dividers. Data is reloaded in every onResume,
 * so entries added, edited or deleted in other screens show up when the user returns. The add icon
 * in the title bar sends the user through the presenter to the add screen.
 */
public class WaterActivity extends BaseActivity implements WaterContract.View {

    WaterContract.Presenter presenter;

    RecyclerView listview;

    WaterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        setTitleMiddleText("水费统计");


        // Must run before onResume calls presenter.loadData, which is guaranteed because onCreate
        // always runs first.
        presenter = new WaterPresenter(this);

        listview = findViewById(R.id.listview);

        initView();

        showTitleRightImage();

        setTitleRightImage(R.drawable.ic_add);
    }

    private void initView() {
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // requireNonNull fails at once if the divider drawable cannot be loaded, instead of
        // passing null on to the decoration.
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this,R.drawable.divider)));

        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.addItemDecoration(decoration);
    }

    @Override
    public void onTitleRightImageClick() {
        super.onTitleRightImageClick();

        presenter.openWaterAdd();
    }

    @Override
    protected int getTitleBarResId() {
        return R.id.custom_titlebar;
    }

    /**
     * Reloads on every return to the foreground, not only on first show.
     */
    @Override
    protected void onResume() {
        super.onResume();

        presenter.loadData();
    }

    @Override
    public void updateData(List<WaterEntity> list) {
        if (null == adapter) {
            adapter = new WaterAdapter(presenter);
            listview.setAdapter(adapter);
        }
        adapter.setData(list);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
