/*
 * MVP contract for the electricity screen. The view shows entity lists and provides a Context. The
 * model reads stored entities and builds share text. The presenter loads data and opens either the
 * add screen or an operation dialog for one entry.
 */
package com.cyrarix.waterpower.ui.power;

import android.content.Context;

import java.util.List;

public interface PowerContract {
    public interface Model {
        List<PowerEntity> getData();

        String getShareContent(Context context,PowerEntity entity);
    }
    public interface View {
        void updateData(List<PowerEntity> entities);

        Context getContext();
    }
    public interface Presenter {
        void loadData();

        void openPowerAdd();

        void showOperDialog(PowerEntity entity);
    }
}
