package app.model;

/**
 * The murli languages: the eight Indian ones of the daily menu and the international ones.
 */
public enum MurliLanguage {
    HINDI_MURLI,
    ENGLISH_MURLI,
    TELUGU_MURLI,
    TAMIL_MURLI,
    KANNADA_MURLI,
    MALAYALAM_MURLI,
    NEPAL_MURLI,
    ODIA_MURLI,
    DEUTSCH_MURLI,
    SPANISH_MURLI,
    ITALIANO_MURLI,
    TAMIL_LANKA_MURLI,
    CHINESE_MURLI,
    FRENCH_MURLI,
    GREEK_MURLI,
    HUNGARIAN_MURLI,
    KORIAN_MURLI,
    POLISH_MURLI,
    PORTUGUESE_MURLI,
    SINDHI_MURLI,
    THAI_MURLI
}
