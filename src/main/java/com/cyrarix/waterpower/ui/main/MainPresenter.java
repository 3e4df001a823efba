/*
 * Home-screen presenter. loadData pulls entries from its MainModel and pushes them to the view.
 * openPower and openWater start the electricity and water screens using the view's Context.
 */
package com.cyrarix.waterpower.ui.main;

import android.content.Intent;

import com.cyrarix.waterpower.ui.power.PowerActivity;
import com.cyrarix.waterpower.ui.water.WaterActivity;

import java.util.List;

public class MainPresenter implements MainContract.Presenter {
    MainContract.View view;
    MainContract.Model model;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        // The constructor always builds its own MainModel rather than receiving one.
        this.model = new MainModel();
    }

    @Override
    public void loadData() {
        List<MainEntity> data = model.getData();
        view.updateData(data);
    }

    @Override
    public void openPower() {
        // The view's Context is used both to build the Intent and to start the target activity.
        Intent intent = new Intent(view.getContext(), PowerActivity.class);
        view.getContext().startActivity(intent);
    }

    @Override
    public void openWater() {
        Intent intent = new Intent(view.getContext(), WaterActivity.class);
        view.getContext().startActivity(intent);
    }
}
