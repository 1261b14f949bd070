package model;

/**
 * One of Baba's steps: its title and what it asks.
 */
public class Step {
    private final String title;
    private final String description;

    public Step(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
