package com.cyrarix.waterpower.ui.water;

import android.content.Context;

import java.util.List;

/**
 * Contract between the water list's model, view and presenter: the presenter loads data from the
 * model and pushes it to the view, and it opens the add screen and the per-entry operation dialog.
 */
public interface WaterContract {
    public interface Model {
        List<WaterEntity> getData();

        String getShareContent(Context context, WaterEntity entity);
    }

    public interface View {
        void updateData(List<WaterEntity> list);

        Context getContext();
    }

    public interface Presenter {
        void loadData();

        void openWaterAdd();

        void showOperDialog(WaterEntity entity);
    }
}
