package com.obnenix.chitchatwithmaharathis.models;

import a9.c_2;

import androidx.annotation.Keep;

@Keep
public class MilanDates {
    @c_2("milanNo")
    public int milanNo;
    @c_2("sevaZone")
    public String sevaZone;
    @c_2("otherZone")
    public String otherZone;
    @c_2("milanDate")
    public String milanDate;
    @c_2("arrivalDate")
    public String arrivalDate;
    @c_2("departureDate")
    public String departureDate;
}
