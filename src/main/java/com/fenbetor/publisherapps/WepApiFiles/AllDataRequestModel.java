/*
 * Holds the three values that Gson serializes as the JSON body of the data request, with each
 * SerializedName fixing the JSON key sent.
 */
package com.fenbetor.publisherapps.WepApiFiles;

import com.google.gson.annotations.SerializedName;

class AllDataRequestModel {
    @SerializedName("AppName")
    private String AppName;
    @SerializedName("UserCode")
    private String UserCode;
    @SerializedName("Token")
    private String Token;

    AllDataRequestModel(String appName, String userCode,String token) {
        this.AppName = appName;
        this.UserCode = userCode;
        this.Token = token;
    }
}
