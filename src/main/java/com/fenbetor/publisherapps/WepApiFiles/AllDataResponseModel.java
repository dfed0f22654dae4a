/*
 * Receives the JSON reply to the data request. Gson fills each field from the key named in its
 * SerializedName annotation. The fields are package-private because CallWebService reads them
 * directly.
 */
package com.fenbetor.publisherapps.WepApiFiles;

import com.google.gson.annotations.SerializedName;

class AllDataResponseModel {

    @SerializedName("AppName")
    String AppName;

    @SerializedName("AppId")
    String AppId;

    @SerializedName("AdKeyBanner")
    String AdKeyBanner;

    @SerializedName("AdKeyInterstitial")
    String AdKeyInterstitial;

    @SerializedName("AdKeyBannerGoogle")
    String AdKeyBannerGoogle;

    @SerializedName("AdKeyInterstitialGoogle")
    String AdKeyInterstitialGoogle;

    @SerializedName("AdKeyBannerGoogleTest")
    String AdKeyBannerGoogleTest;

    @SerializedName("AdKeyInterstitialGoogleTest")
    String AdKeyInterstitialGoogleTest;

    /**
     * This is the only boolean field, so when the key is absent from the reply Gson leaves it
     * false rather than null.
     */
    @SerializedName("IsUpdateRequired")
    boolean IsUpdateRequired;

    @SerializedName("CurrentVersion")
    String CurrentVersion;

    @SerializedName("UpdateUrl")
    String UpdateUrl;

    /**
     * IsUpdate and IsShowMessage arrive as strings, unlike IsUpdateRequired, and are cached as
     * strings as well.
     */
    @SerializedName("IsUpdate")
    String IsUpdate;

    @SerializedName("IsShowMessage")
    String IsShowMessage;

    @SerializedName("MessageTitle")
    String MessageTitle;

    @SerializedName("MessageBody")
    String MessageBody;

}
