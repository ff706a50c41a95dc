/*
 * Applies a color picked in the color dialog to the editor's stroke swatch and, when one exists,
 * to its blur view; cancelling changes nothing.
 */
package com.bravono.blurmaster.fadvastu;

import yuku.ambilwarna.AmbilWarnaDialog;

class EditorColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final Kera editor;

    EditorColorListener(Kera editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        editor.binding.strokeColorView.setBackgroundColor(color);

        if (editor.blurView != null) {
            editor.blurView.setStrokeColor(color);
        }
    }
}
