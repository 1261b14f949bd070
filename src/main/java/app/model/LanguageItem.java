package app.model;

/**
 * One row of the daily murli language list: the English name and the title in the language.
 */
public class LanguageItem {
    public String engName;
    public String langName;

    public LanguageItem(String engName, String langName) {
        this.engName = engName;
        this.langName = langName;
    }
}
