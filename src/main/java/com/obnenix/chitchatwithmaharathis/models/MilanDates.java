/*
 * Gson model for one milan entry. @Keep preserves the field names under shrinking; a missing
 * milanNo stays 0, while missing strings stay null.
 */
package com.obnenix.chitchatwithmaharathis.models;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class MilanDates {
    @SerializedName("milanNo")
    public int milanNo;
    @SerializedName("sevaZone")
    public String sevaZone;
    @SerializedName("otherZone")
    public String otherZone;
    @SerializedName("milanDate")
    public String milanDate;
    @SerializedName("arrivalDate")
    public String arrivalDate;
    @SerializedName("departureDate")
    public String departureDate;
}
