package enums;

/**
 * The language of the Baba Day (18 January) content: Hindi or English.
 */
public enum Downloader {
    CONTENT_TYPE_HINDI,
    CONTENT_TYPE_ENGLISH
}
