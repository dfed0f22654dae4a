/*
 * Fetches the app's remote settings and ad unit IDs and caches them in the default shared
 * preferences. A single instance is kept for the process. GetAllData builds the request, sends it
 * asynchronously through Retrofit, and on a reply with a body writes every response field under a
 * key ending in FromWebApi. Other screens, such as feedback, later read those keys with bundled
 * defaults, so when the call fails or the body is missing nothing is written and the earlier
 * values or defaults stay in effect.
 */
package com.fenbetor.publisherapps.WepApiFiles;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallWebService {
    /**
     * These are the default preferences, resolved once from the context passed to the first
     * getInstance call.
     */
    private SharedPreferences mPrefs;
    private static CallWebService sInstance;

    //region Private Constructor
    private CallWebService(Context context) {
        this.mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    //endregion

    //region Get Instance
    public static CallWebService getInstance(Context context) {
        // The instance is created lazily, so only the first caller's context is used and contexts
        // passed later are ignored.
        if (sInstance == null) {
            sInstance = new CallWebService(context);
        }
        return sInstance;
    }
    //endregion

    //region Get All Data
    public void GetAllData() {
        AllDataRequestModel allDataRequestModel = new AllDataRequestModel("PublisherApps","Gurbani","YOUR_API_TOKEN");
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<AllDataResponseModel> allDataResponseCall = apiInterface.GetAllData(allDataRequestModel);
        // enqueue returns at once and the reply is handled later in the callback, so callers
        // cannot count on the preferences being updated when GetAllData returns.
        allDataResponseCall.enqueue(new Callback<AllDataResponseModel>() {
            @Override
            public void onResponse(Call<AllDataResponseModel> call, Response<AllDataResponseModel> response) {
                AllDataResponseModel responseBody = response.body();
                // Retrofit gives a null body for a non-success status, and in that case every
                // stored value is left as it was.
                if (responseBody == null) {
                    return;
                }

                String appName = responseBody.AppName;
                String appId = responseBody.AppId;
                String isUpdate = responseBody.IsUpdate;
                String adKeyBanner = responseBody.AdKeyBanner;
                String adKeyInterstitial = responseBody.AdKeyInterstitial;
                String adKeyBannerGoogle = responseBody.AdKeyBannerGoogle;
                String adKeyInterstitialGoogle = responseBody.AdKeyInterstitialGoogle;
                String adKeyBannerGoogleTest = responseBody.AdKeyBannerGoogleTest;
                String adKeyInterstitialGoogleTest = responseBody.AdKeyInterstitialGoogleTest;
                boolean isUpdateRequired = responseBody.IsUpdateRequired;
                String currentVersion = responseBody.CurrentVersion;
                String updateUrl = responseBody.UpdateUrl;
                String isShowMessage = responseBody.IsShowMessage;
                String messageTitle = responseBody.MessageTitle;
                String messageBody = responseBody.MessageBody;

                // All fields go through one editor, so apply writes them together in the
                // background. A null string from the reply removes that key, as putString with
                // null does, so readers fall back to their defaults; for example, a missing
                // BannerAdIdFromWebApi makes feedback use its bundled banner ID.
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("AppNameFromWebApi", appName);
                editor.putString("AppIdFromWebApi", appId);
                editor.putString("IsUpdateFromWebApi", isUpdate);
                editor.putString("BannerAdIdFromWebApi", adKeyBanner);
                editor.putString("InterstitialAdIdFromWebApi", adKeyInterstitial);
                editor.putString("GoogleBannerAdIdFromWebApi", adKeyBannerGoogle);
                editor.putString("GoogleInterstitialAdIdFromWebApi", adKeyInterstitialGoogle);
                editor.putString("GoogleBannerTestAdIdFromWebApi", adKeyBannerGoogleTest);
                editor.putString("GoogleInterstitialTestAdIdFromWebApi", adKeyInterstitialGoogleTest);
                editor.putBoolean("IsUpdateRequiredFromWebApi",isUpdateRequired);
                editor.putString("CurrentVersionFromWebApi",currentVersion);
                editor.putString("UpdateUrlFromWebApi",updateUrl);
                editor.putString("IsShowMessageFromWebApi",isShowMessage);
                editor.putString("MessageTitleFromWebApi",messageTitle);
                editor.putString("MessageBodyFromWebApi",messageBody);
                editor.apply();
            }

            @Override
            public void onFailure(Call<AllDataResponseModel> call, Throwable t) {
                // On a network or parsing failure the call is cancelled and nothing is saved, so
                // the previously cached values or defaults remain in use.
                call.cancel();
            }
        });
    }
    //endregion
}
