package models;

import java.io.Serializable;

/**
 * One row of the hindi_slogans table: its number and its text.
 */
public class HindiSlogan implements Serializable {
    public String sNo;
    public String text;
}
