package app.media.callback;

/**
 * Reports a selected item's id together with its name.
 */
public interface PositionNameListener {
    void onItemSelected(int id, String name);
}
