package app.media.model;

/**
 * Simple class that holds information about an image item in the media library.
 */
public class PhotoItem {
    private String name;

    public String getName() {
        return name;
    }

    public void setTitle(String displayNameColumn) {
    }

    public void setPosition(int parseInt) {
    }

    /**
     * Receives the image's file path from the DATA column, not its display name.
     */
    public void setName(String dataColumn) {
        this.name = dataColumn;
    }
}
