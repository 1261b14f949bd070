package app.model;

import java.io.Serializable;

/**
 * One notebook entry. The nine text sections are held once, under the names the editor uses; the
 * DAO maps them to its columns and the list adapter reads them in form order.
 */
public class MurliNote implements Serializable {
    public long milliSecs;
    public String date;
    public String displayDate;
    public long timestamp;

    public String heading;
    public String question;
    public String answer;
    public String murli;
    public String dharanaOne;
    public String dharanaTwo;
    public String varadanam;
    public String slogan;
    public String misc;
}
