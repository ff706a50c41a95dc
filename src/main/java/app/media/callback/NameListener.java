package app.media.callback;

/**
 * Reports the path of a selected file only, without any position.
 */
public interface NameListener {
    void onNameSelected(String path);
}
