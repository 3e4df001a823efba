/*
 * Supplies the home list as two fixed entries built from literal labels. Arrays.asList returns a
 * fixed-size list, so add or remove on it throws UnsupportedOperationException.
 */
package com.cyrarix.waterpower.ui.main;

import java.util.Arrays;
import java.util.List;

public class MainModel implements MainContract.Model {


    @Override
    public List<MainEntity> getData() {
        return Arrays.asList(new MainEntity("电费"), new MainEntity("水费"));
    }
}
