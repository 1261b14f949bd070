package app.model;

/**
 * One question and its answer, as the QueandAns table and the data file hold them.
 */
public class QaItem {
    public int id;
    public String authorName;
    public String question;
    public String answer;
    public int questionNumber;
}
