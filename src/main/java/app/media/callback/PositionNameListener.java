package app.media.callback;

/**
 * Reports a selected item's position together with its name.
 */
public interface PositionNameListener {
    void onItemSelected(int position, String name);
}
