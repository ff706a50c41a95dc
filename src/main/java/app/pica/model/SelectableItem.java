/*
 * Wraps an arbitrary payload with two mutable flags, loading and download-needed, which callers
 * toggle as the item's state changes.
 */
package app.pica.model;

public class SelectableItem
{
    private Object data;
    private boolean loading;
    private boolean downloadNeeded;

    public SelectableItem(Object data, boolean loading, boolean downloadNeeded) {
        this.data = data;
        this.loading = loading;
        this.downloadNeeded = downloadNeeded;
    }

    public Object getData() {
        // A null payload is reported as the Integer -1, so getData never returns null.
        if (data == null) {
            return -1;
        }
        return data;
    }

    public void setDownloadNeeded(boolean downloadNeeded) {
        this.downloadNeeded = downloadNeeded;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isDownloadNeeded() {
        return downloadNeeded;
    }

    public boolean isLoading() {
        return loading;
    }
}
