/*
 * Retrofit 1 interface whose paths are added to EnvironmentConfig's endpoint. Each void method
 * with a Callback runs asynchronously and answers through that callback.
 */
package com.ralrarix.eurofresh.webapi;

import com.ralrarix.eurofresh.models.GetAllProductListResponse;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The shop's web API calls for the "Just for you" offers.
 */
public interface WebApi {

    /**
     * StoreId and UserToken are sent as URL query parameters.
     */
    @GET("/GetJustForYouSpecials")
    void getJustForYouSpecials(@Query("StoreId") String storeId, @Query("UserToken") String userToken,
                               Callback<GetAllProductListResponse> callback);

    /**
     * The add and remove calls post StoreId, UserToken and PLUCode as a form body and return the
     * raw Response, because callers only need to know success or failure.
     */
    @FormUrlEncoded
    @POST("/AddSpecialToCart")
    void addSpecialToCart(@Field("StoreId") String storeId, @Field("UserToken") String userToken,
                          @Field("PLUCode") String pluCode, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/RemoveSpecialFromCart")
    void removeSpecialFromCart(@Field("StoreId") String storeId, @Field("UserToken") String userToken,
                               @Field("PLUCode") String pluCode, Callback<Response> callback);
}
