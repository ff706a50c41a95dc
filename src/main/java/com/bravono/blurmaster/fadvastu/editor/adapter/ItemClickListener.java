/*
 * Callback that receives a tapped gallery item, its adapter position and the adapter's current
 * key.
 */
package com.bravono.blurmaster.fadvastu.editor.adapter;

public interface ItemClickListener {
    void onItemClick(Object item, int position, String key);
}
