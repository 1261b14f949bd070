package app.model;

/**
 * A song of the Bhog songs list: its title, which also names its saved file, and its url.
 */
public class SongItem {
    public String title;
    public String url;

    public SongItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
