package model;

/**
 * The murli formats: the PDF and the full, essence and Madhuban audio.
 */
public enum DownloadType {
    PDF_MURLI,
    MP3_FULL_MURLI,
    MP3_ESSENCE_MURLI,
    MP3_MADHUBAN_MURLI
}
