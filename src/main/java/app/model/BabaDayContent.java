package app.model;

/**
 * One row of the baba_day_content table: the title shown in the list, the PDF's download URL and
 * its serial number, which also names the cached file.
 */
public class BabaDayContent {
    public int sno;
    public String category;
    public String classType;
    public String url;
    public String heading;
}
