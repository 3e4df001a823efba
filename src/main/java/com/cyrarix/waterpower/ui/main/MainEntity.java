/*
 * Holds a single title string, set once and only read back.
 */
package com.cyrarix.waterpower.ui.main;

public class MainEntity {
    private final String title;

    public MainEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
