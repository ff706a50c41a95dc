/*
 * Holds one image bucket as loadAlbums builds it: id is the bucket id, path and bucketName come
 * from the first image seen, and count and size are totals over that bucket's images, with size in
 * bytes.
 */
package app.media.model;

public class AlbumItem {
    private int count;
    private String path;
    private String bucketName;
    private long size;
    private int id;

    public String getPath() {
        return path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public long getSize() {
        return size;
    }
}
