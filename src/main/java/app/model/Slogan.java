package app.model;

/**
 * One row of a slogan table, as the data files hold it.
 */
public class Slogan {

    private int sno;
    private String slogan;

    public int getSno() {
        return sno;
    }

    public String getSlogan() {
        return slogan;
    }
}
