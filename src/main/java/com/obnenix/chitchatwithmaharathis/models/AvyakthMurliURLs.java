package com.obnenix.chitchatwithmaharathis.models;

import androidx.annotation.Keep;

import java.io.Serializable;

import n2.n_2;
import n2.r_2;

@n_2
@Keep
public class AvyakthMurliURLs implements Serializable{

    @r_2("displayDateFormat")
    public String displayDateFormat;

    @r_2("murli-date")
    public String murliDate;

    @r_2("hindi-pdf")
    public String hindiURL;

    @r_2("english-pdf")
    public String englishURL;

    @r_2("telugu-pdf")
    public String teluguURL;

    @r_2("kannada-pdf")
    public String kannadaURL;

    @r_2("tamil-pdf")
    public String tamilURL;

    @r_2("hindi-mp3")
    public String hindiMp3URL;

    @r_2("telugu-mp3")
    public String teluguMp3URL;

    @r_2("english-mp3")
    public String englishMp3URL;


    /**
     * Unlike the other fields, this one has no key annotation.
     */
    public String avyakthYear;
}
