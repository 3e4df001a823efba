/*
 * MVP contract for the home screen. The model supplies the list entries, the view shows them and
 * provides a Context, and the presenter loads data and opens the electricity or water screen.
 */
package com.cyrarix.waterpower.ui.main;

import android.content.Context;

import java.util.List;

public interface MainContract {
    public interface Model {
        List<MainEntity> getData();
    }
    public interface View {
        void updateData(List<MainEntity> entities);

        Context getContext();
    }
    public interface Presenter {
        void loadData();

        void openPower();

        void openWater();
    }
}
