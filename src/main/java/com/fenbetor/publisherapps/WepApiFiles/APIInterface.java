/*
 * Declares one Retrofit POST call that sends the request model and yields the response model.
 */
package com.fenbetor.publisherapps.WepApiFiles;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIInterface {
    @POST("/api/AllData/GetData")
    Call<AllDataResponseModel> GetAllData(@Body AllDataRequestModel apiData);
}
