package models;

import java.io.Serializable;

/**
 * One row of the english_slogans table: its number and its text.
 */
public class EnglishSlogan implements Serializable {

    public String sNo;
    public String text;
}
