/*
 * For Jackson binding through the implicit no-argument constructor: the 21 PDF URLs go through
 * their getter and setter pairs, the 14 audio URLs straight into the public fields. JSON keys must
 * therefore match these property names exactly, e.g. hindiMurli or hindiFullMp3, and any key that
 * is absent leaves its value null.
 */
package model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One day's record of murli URLs (murli-urls/<dd_MM_yyyy>): a PDF URL per language and the full,
 * essence and Madhuban audio URLs. Keys it does not declare are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MurliData {
    /**
     * PDF URLs are private, so the JSON key comes from each accessor pair's name; renaming
     * getHindiMurli and setHindiMurli would change the key Jackson expects.
     */
    private String hindiMurli;
    private String englishMurli;
    private String teluguMurli;
    private String tamilMurli;
    private String nepalMurli;
    private String kannadaMurli;
    private String malayalamMurli;
    private String odiaMurli;
    private String deutschMurli;
    private String spanishMurli;
    private String italianoMurli;
    /**
     * tamilLankaMurli is a key of its own, separate from tamilMurli.
     */
    private String tamilLankaMurli;
    private String chineseMurli;
    private String frenchMurli;
    private String greekMurli;
    private String hungarianMurli;
    /**
     * Matched as spelled, korianMurli, through getKorianMurli and setKorianMurli.
     */
    private String korianMurli;
    private String polishMurli;
    private String portugueseMurli;
    private String sindhiMurli;
    private String thaiMurli;

    /**
     * Audio URLs have no accessors; Jackson binds these public fields by their own names. Full
     * audio exists for 8 languages.
     */
    public String hindiFullMp3;
    public String englishFullMp3;
    public String teluguFullMp3;
    public String tamilFullMp3;
    public String nepalFullMp3;
    public String kannadaFullMp3;
    public String malayalamFullMp3;
    public String odiaFullMp3;
    /**
     * Essence audio covers 5 languages, the full-audio ones without nepal, malayalam and odia.
     */
    public String hindiEssenceMp3;
    public String englishEssenceMp3;
    public String teluguEssenceMp3;
    public String tamilEssenceMp3;
    public String kannadaEssenceMp3;
    /**
     * One URL with no language in its name.
     */
    public String madhubanMp3;

    /**
     * Returns null when the day's record had no hindiMurli key or a JSON null there; the same
     * holds for every getter below.
     */
    public String getHindiMurli() {
        return hindiMurli;
    }

    public void setHindiMurli(String hindiMurli) {
        this.hindiMurli = hindiMurli;
    }

    public String getEnglishMurli() {
        return englishMurli;
    }

    public void setEnglishMurli(String englishMurli) {
        this.englishMurli = englishMurli;
    }

    public String getTeluguMurli() {
        return teluguMurli;
    }

    public void setTeluguMurli(String teluguMurli) {
        this.teluguMurli = teluguMurli;
    }

    public String getTamilMurli() {
        return tamilMurli;
    }

    public void setTamilMurli(String tamilMurli) {
        this.tamilMurli = tamilMurli;
    }

    public String getNepalMurli() {
        return nepalMurli;
    }

    public void setNepalMurli(String nepalMurli) {
        this.nepalMurli = nepalMurli;
    }

    public String getKannadaMurli() {
        return kannadaMurli;
    }

    public void setKannadaMurli(String kannadaMurli) {
        this.kannadaMurli = kannadaMurli;
    }

    public String getMalayalamMurli() {
        return malayalamMurli;
    }

    public void setMalayalamMurli(String malayalamMurli) {
        this.malayalamMurli = malayalamMurli;
    }

    public String getOdiaMurli() {
        return odiaMurli;
    }

    public void setOdiaMurli(String odiaMurli) {
        this.odiaMurli = odiaMurli;
    }

    public String getDeutschMurli() {
        return deutschMurli;
    }

    public void setDeutschMurli(String deutschMurli) {
        this.deutschMurli = deutschMurli;
    }

    public String getSpanishMurli() {
        return spanishMurli;
    }

    public void setSpanishMurli(String spanishMurli) {
        this.spanishMurli = spanishMurli;
    }

    public String getItalianoMurli() {
        return italianoMurli;
    }

    public void setItalianoMurli(String italianoMurli) {
        this.italianoMurli = italianoMurli;
    }

    public String getTamilLankaMurli() {
        return tamilLankaMurli;
    }

    public void setTamilLankaMurli(String tamilLankaMurli) {
        this.tamilLankaMurli = tamilLankaMurli;
    }

    public String getChineseMurli() {
        return chineseMurli;
    }

    public void setChineseMurli(String chineseMurli) {
        this.chineseMurli = chineseMurli;
    }

    public String getFrenchMurli() {
        return frenchMurli;
    }

    public void setFrenchMurli(String frenchMurli) {
        this.frenchMurli = frenchMurli;
    }

    public String getGreekMurli() {
        return greekMurli;
    }

    public void setGreekMurli(String greekMurli) {
        this.greekMurli = greekMurli;
    }

    public String getHungarianMurli() {
        return hungarianMurli;
    }

    public void setHungarianMurli(String hungarianMurli) {
        this.hungarianMurli = hungarianMurli;
    }

    public String getKorianMurli() {
        return korianMurli;
    }

    public void setKorianMurli(String korianMurli) {
        this.korianMurli = korianMurli;
    }

    public String getPolishMurli() {
        return polishMurli;
    }

    public void setPolishMurli(String polishMurli) {
        this.polishMurli = polishMurli;
    }

    public String getPortugueseMurli() {
        return portugueseMurli;
    }

    public void setPortugueseMurli(String portugueseMurli) {
        this.portugueseMurli = portugueseMurli;
    }

    public String getSindhiMurli() {
        return sindhiMurli;
    }

    public void setSindhiMurli(String sindhiMurli) {
        this.sindhiMurli = sindhiMurli;
    }

    public String getThaiMurli() {
        return thaiMurli;
    }

    /**
     * Any language added needs a field plus an accessor pair like this one, or a public field, for
     * Jackson to fill it.
     */
    public void setThaiMurli(String thaiMurli) {
        this.thaiMurli = thaiMurli;
    }
}
