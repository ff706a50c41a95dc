package app.media.model;

/**
 * Simple class that holds information about an image item in the media library.
 */
public class PhotoItem {
    private String path;

    public String getPath() {
        return path;
    }

    public void setTitle(String title) {
    }

    public void setId(int id) {
    }

    /**
     * Receives the image's file path from the DATA column, not its display name.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
