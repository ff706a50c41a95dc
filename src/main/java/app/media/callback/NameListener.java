package app.media.callback;

/**
 * Reports a selected name only, without any position.
 */
public interface NameListener {
    void onNameSelected(String name);
}
