package com.bravono.blurmaster.fadvastu.draksh.activities;

/**
 * Single-method callback that hands a measured width back to its listener.
 */
interface WidthCallback {
    void onWidthMeasured(int width);
}
