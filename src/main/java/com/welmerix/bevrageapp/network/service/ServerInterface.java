/*
 * Declares the member API endpoints for Retrofit as Rx streams of raw Response objects, so callers
 * keep status codes and headers and can pass them through BaseService's checks. Every call except
 * getSupportHtml sends an api-version header chosen per endpoint: 100, 102 or 103. Requests carry
 * data as @Body objects, form fields, query parameters, path segments or multipart parts.
 */
package com.welmerix.bevrageapp.network.service;

import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.network.request.FBLoginRequest;
import com.welmerix.bevrageapp.network.request.LoginRequest;
import com.welmerix.bevrageapp.network.request.PostReceiptRequest;
import com.welmerix.bevrageapp.network.request.SignUpRequest;
import com.welmerix.bevrageapp.network.response.AuthResponse;
import com.welmerix.bevrageapp.network.response.CategoriesResponse;
import com.welmerix.bevrageapp.network.response.OfferResponse;
import com.welmerix.bevrageapp.network.response.OffersResponse;
import com.welmerix.bevrageapp.network.response.RetailStoreLocationsResponse;
import com.welmerix.bevrageapp.network.response.ShareCodeResponse;
import com.welmerix.bevrageapp.network.response.UploadReceiptImagesResponse;
import com.welmerix.bevrageapp.network.response.UserDataResponse;
import com.welmerix.bevrageapp.network.response.ZipValidationResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ServerInterface {

    @Headers("api-version: 100")
    @POST("Member/Token")
    Observable<Response<AuthResponse>> login(@Body LoginRequest request);

    @Headers("api-version: 100")
    @POST("Member/Register")
    Observable<Response<AuthResponse>> signUp(@Body SignUpRequest request);

    @Headers("api-version: 103")
    @POST("Member/RegisterSocial")
    Observable<Response<AuthResponse>> signUpFB(@Body FBLoginRequest request);

    @Headers("api-version: 100")
    @POST("Member/AppOpen")
    Observable<Response<AuthResponse>> appOpen(@Body LoginRequest request);

    @Headers("api-version: 100")
    @GET("Member")
    Observable<Response<UserDataResponse>> getProfile();

    @GET
    Observable<Response<String>> getSupportHtml(@Url String url);

    /**
     * This uses the same PUT Member path as updateProfile, but it sends only postalCode as a form
     * field and reads a UserDataResponse.
     */
    @FormUrlEncoded
    @Headers("api-version: 103")
    @PUT("Member")
    Observable<Response<UserDataResponse>> saveZip(@Field("postalCode") String newZip);

    /**
     * The old and new codes both travel in the form body; a Void reply leaves only the status code
     * and headers to check.
     */
    @FormUrlEncoded
    @Headers("api-version: 103")
    @POST("Member/PromoCode")
    Observable<Response<Void>> updatePromoCode(@Field("promoCode") String oldPromoCode, @Field("newPromoCode") String newPromoCode);

    @Headers("api-version: 100")
    @FormUrlEncoded
    @POST("ResetPassword")
    Observable<Response<Void>> resetPassword(@Field("emailAddress") String email, @Field("code") String code, @Field("newPassword") String newPassword);

    /**
     * Retrofit trims header values, so the missing space still sends version 100.
     */
    @Headers("api-version:100")
    @GET("Receipts")
    Observable<Response<List<Receipt>>> receipts();

    @Headers("api-version:100")
    @POST("Receipts")
    Observable<Response<Void>> addReceipt(@Body PostReceiptRequest postReceiptRequest);

    /**
     * queryLocations is a boxed Boolean; Retrofit drops a query parameter whose value is null.
     */
    @GET("Home")
    @Headers("api-version: 103")
    Observable<Response<CategoriesResponse>> categories(@Query("postalCode") String zip, @Query("queryLocations") Boolean queryLocations);


    /**
     * skip and count page the results: for example, skip 20 with count 10 asks for the third page
     * of ten. Both are primitives, so they are always sent.
     */
    @GET("Offers")
    @Headers("api-version: 103")
    Observable<Response<OffersResponse>> offers(@Query("postalCode") String zip, @Query("category") String category, @Query("skip") int skip, @Query("count") int count, @Query("queryLocations") Boolean queryLocations);

    @GET("Offers/{offerId}")
    @Headers("api-version: 103")
    Observable<Response<OfferResponse>> offer(@Path("offerId") int offerId, @Query("postalCode") String zip);

    /**
     * This is a POST with no declared body; the postal code goes in the query string.
     */
    @POST("ValidatePostalCode")
    @Headers("api-version: 102")
    Observable<Response<ZipValidationResponse>> validateZip(@Query("postalCode") String zip);

    /**
     * This overload finds stores around coordinates. radius is a boxed Double, so null leaves it
     * out, while maxResults is always sent.
     */
    @Headers("api-version: 103")
    @GET("Locations/{offerId}")
    Observable<Response<RetailStoreLocationsResponse>> stores(@Path("offerId") int offerId, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("radius") Double radius, @Query("maxResults") int maxResults);

    /**
     * This overload asks the same path by postal code instead of by coordinates.
     */
    @Headers("api-version: 103")
    @GET("Locations/{offerId}")
    Observable<Response<RetailStoreLocationsResponse>> stores(@Path("offerId") int offerId, @Query("postalCode") String zip, @Query("radius") Double radius, @Query("maxResults") int maxResults);

    @Headers("api-version: 100")
    @GET("Offers/ShareCode/{offerId}")
    Observable<Response<ShareCodeResponse>> shareCode(@Path("offerId") int offerId);

    /**
     * The whole UserData is sent as a JSON body, and the reply is read as an AuthResponse, unlike
     * saveZip on the same path.
     */
    @Headers("api-version: 103")
    @PUT("Member")
    Observable<Response<AuthResponse>> updateProfile(@Body UserData data);

    /**
     * This hits the same endpoint and version as validateZip, but with coordinates in place of a
     * postal code.
     */
    @Headers("api-version: 102")
    @POST("ValidatePostalCode")
    Observable<Response<ZipValidationResponse>> validateLocation(@Query("latitude") double latitude, @Query("longitude") double longitude);

    @Headers("api-version: 103")
    @GET("Cart")
    Observable<Response<OffersResponse>> savedOffers(@Query("postalCode") String zip);

    /**
     * Each MultipartBody.Part in the list becomes its own part of the request; the reply is a list
     * of UploadReceiptImagesResponse entries.
     */
    @Headers("api-version: 100")
    @Multipart
    @POST("Receipts/UploadImages")
    Observable<Response<List<UploadReceiptImagesResponse>>> uploadReceiptImages(@Part List<MultipartBody.Part> files);

    @Headers("api-version: 100")
    @DELETE("Cart/{id}")
    Observable<Response<Void>> removeSavedOffer(@Path("id") String id);

    /**
     * In the same POST, postalCode goes in the query string and offerId goes in the form body.
     */
    @Headers("api-version: 100")
    @FormUrlEncoded
    @POST("Cart")
    Observable<Response<Void>> addSavedOffer(@Query("postalCode") String zip, @Field("offerId") String offerId);
}
