/*
 * Holds one murli date's PDF and MP3 links per language, bound by Jackson from JSON. Keys not
 * declared here are ignored, and @Keep stops shrinking from renaming the fields that Jackson
 * matches by reflection.
 */
package com.obnenix.chitchatwithmaharathis.models;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class AvyakthMurliURLs implements Serializable{

    @JsonProperty("displayDateFormat")
    public String displayDateFormat;

    @JsonProperty("murli-date")
    public String murliDate;

    @JsonProperty("hindi-pdf")
    public String hindiURL;

    @JsonProperty("english-pdf")
    public String englishURL;

    @JsonProperty("telugu-pdf")
    public String teluguURL;

    @JsonProperty("kannada-pdf")
    public String kannadaURL;

    @JsonProperty("tamil-pdf")
    public String tamilURL;

    @JsonProperty("hindi-mp3")
    public String hindiMp3URL;

    @JsonProperty("telugu-mp3")
    public String teluguMp3URL;

    @JsonProperty("english-mp3")
    public String englishMp3URL;


    /**
     * This field has no JsonProperty, so as a public field it is bound only from a key spelled
     * avyakthYear; otherwise it stays null.
     */
    public String avyakthYear;
}
