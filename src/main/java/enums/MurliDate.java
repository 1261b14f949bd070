package enums;

/** Which day's murli: today, yesterday or the day before yesterday. */
public enum MurliDate {
    TODAY_MURLI,
    YDAY_MURLI,
    DBYDAY_MURLI
}
