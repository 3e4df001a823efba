/*
 * Stand-in for PhotoView's tap listener (the library is served by no registry here): called with
 * the view and the tap's x and y.
 */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
