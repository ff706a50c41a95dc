package app.pica.model;

public class SelectableItem
{
    private Object data;
    private boolean visible;
    private boolean selected;

    public SelectableItem(Object data, boolean visible, boolean selected) {
        this.data = data;
        this.visible = visible;
        this.selected = selected;
    }

    /**
     * Returns the Integer -1 for null data, so callers casting to String must check first.
     */
    public Object getData() {
        if (data == null) {
            return -1;
        }
        return data;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }
}
