package com.bravono.blurmaster.fadvastu.draksh.activities;

/**
 * Single-method callback that hands a selected position back to its listener.
 */
interface IndexCallback {
    void onIndexSelected(int index);
}
