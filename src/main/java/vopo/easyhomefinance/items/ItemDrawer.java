package vopo.easyhomefinance.items;

/**
 * One entry of the navigation drawer: an icon and a title.
 */
public class ItemDrawer {
    private final int imageId;
    private final String title;

    public ItemDrawer(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
