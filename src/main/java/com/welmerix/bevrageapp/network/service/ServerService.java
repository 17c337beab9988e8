package com.welmerix.bevrageapp.network.service;

import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.entity.ZipCode;
import com.welmerix.bevrageapp.manager.ConnectionManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.CacheManager;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

/**
 * The app's calls to the server. Every result is delivered on the main thread; a 401 becomes
 * UnauthorizedException, 403 UserBannedException, 503 ServerBusyException, and no network
 * NoInternetException. Reads are retried by backoff; other non-2xx responses arrive as onNext.
 */
@SuppressWarnings("unchecked")
public class ServerService extends BaseService {

    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");

    private final ServerInterface server;

    public ServerService(ConnectionManager connectionManager, ServerInterface server, UserManager userManager, CacheManager cache) {
        super(connectionManager, userManager);
        this.server = server;
    }

    /* Account */

    public Observable<Response<AuthResponse>> login(LoginRequest request) {
        return request(server.login(request));
    }

    public Observable<Response<AuthResponse>> signUp(SignUpRequest request) {
        return request(server.signUp(request));
    }

    public Observable<Response<AuthResponse>> signUpFB(FBLoginRequest request) {
        return request(server.signUpFB(request));
    }

    public Observable<Response<AuthResponse>> appOpen(LoginRequest request) {
        return server.appOpen(request).compose(AsyncAuthTransformer3.newAsyncAuthTransformer(this));
    }

    /**
     * Step one (code and newPassword null) sends a code to the email; step two sets the password.
     */
    public Observable<Response<Void>> resetPassword(String email, String code, String newPassword) {
        return request(server.resetPassword(email, code, newPassword));
    }

    /**
     * The profile in the response is stored, except the zip the user is browsing with.
     */
    public Observable<Response<UserDataResponse>> getProfile() {
        return saveUserData(requestWithRetry(server.getProfile()), false);
    }

    public Observable<Response<AuthResponse>> updateProfile(UserData data) {
        return request(server.updateProfile(data));
    }

    /**
     * The code being replaced is the one stored for the user.
     */
    public Observable<Response<Void>> updatePromoCode(String newCode) {
        return request(server.updatePromoCode(userManager.getPromoCode(), newCode));
    }

    /* Zip codes */

    public Observable<ZipCode> validateZip(String zip) {
        return server.validateZip(zip)
                .compose(ValidateZipTransformer.newValidateZipTransformer(this))
                .map(ValidateZipResponseFunc.getInstance(zip));
    }

    /**
     * The ZipCode's value is the zip the server found for the coordinates.
     */
    public Observable<ZipCode> validateLocation(double latitude, double longitude) {
        return server.validateLocation(latitude, longitude)
                .compose(ValidateZipTransformer.newValidateZipTransformer(this))
                .map(ValidateZipResponseFunc.getInstance(null));
    }

    /* Offers */

    public Observable<Response<CategoriesResponse>> categories() {
        return requestWithRetry(server.categories(userManager.getZipCode(), null));
    }

    /**
     * @param category "category;subcategory"
     */
    public Observable<Response<OffersResponse>> offers(String category, int skip, int count) {
        return requestWithRetry(server.offers(userManager.getZipCode(), category, skip, count, null));
    }

    public Observable<Response<OffersResponse>> offers(String category, int skip, int count, boolean queryLocations) {
        return requestWithRetry(server.offers(userManager.getZipCode(), category, skip, count, queryLocations));
    }

    public Observable<Response<OfferResponse>> offer(int offerId) {
        return requestWithRetry(server.offer(offerId, null));
    }

    public Observable<Response<OfferResponse>> offer(int offerId, String zip) {
        return requestWithRetry(server.offer(offerId, zip));
    }

    public Observable<Response<ShareCodeResponse>> shareCode(int offerId) {
        return request(server.shareCode(offerId));
    }

    public Observable<Response<RetailStoreLocationsResponse>> stores(int offerId, String zip, double radius, int maxResults) {
        return requestWithRetry(server.stores(offerId, zip, radius, maxResults));
    }

    public Observable<Response<RetailStoreLocationsResponse>> stores(int offerId, double latitude, double longitude, double radius, int maxResults) {
        return requestWithRetry(server.stores(offerId, latitude, longitude, radius, maxResults));
    }

    /* Saved offers (the user's cart) */

    public Observable<Response<OffersResponse>> savedOffers() {
        return requestWithRetry(server.savedOffers(userManager.getZipCode()));
    }

    public Observable<Response<Void>> addSavedOffer(String offerId) {
        return request(server.addSavedOffer(userManager.getZipCode(), offerId));
    }

    public Observable<Response<Void>> removeSavedOffer(String offerId) {
        return request(server.removeSavedOffer(offerId));
    }

    /* Receipts */

    public Observable<Response<List<Receipt>>> receipts() {
        return requestWithRetry(server.receipts());
    }

    /**
     * Uploads the JPEG files in one multipart request and emits the server's path per file. A
     * non-2xx response ends in an HttpException.
     */
    public Observable<List<UploadReceiptImagesResponse>> uploadReceiptImages(List<String> filePaths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : filePaths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("files", file.getName(), RequestBody.create(IMAGE_JPEG, file)));
        }
        return request(server.uploadReceiptImages(parts))
                .map(UploadReceiptImagesFunc.getInstance());
    }

    public Observable<Response<Void>> addReceipt(PostReceiptRequest request) {
        return request(server.addReceipt(request));
    }

    /* Support */

    /**
     * Url absolute or relative to the API base url. Callers choose their own schedulers.
     */
    public Observable<Response<String>> getSupportHtml(String url) {
        return server.getSupportHtml(url).compose(AsyncAuthTransformer3.newAsyncAuthTransformer(this));
    }

    /* Common wrappers */

    /**
     * The network check is applied last, so backoff does not retry a missing network.
     */
    private <T> Observable<Response<T>> request(Observable<Response<T>> observable) {
        return observable
                .compose(AsyncAuthTransformer3.newAsyncAuthTransformer(this))
                .compose(BannedCheckTransformer.newBannedCheckTransformer(this))
                .compose(ServerBusyCheckTransformer.newServerBusyCheckTransformer(this))
                .compose(NetworkCheckTransformer.newNetworkCheckTransformer(this));
    }

    private <T> Observable<Response<T>> requestWithRetry(Observable<Response<T>> observable) {
        return observable
                .compose(AsyncAuthTransformer3.newAsyncAuthTransformer(this))
                .compose(BannedCheckTransformer.newBannedCheckTransformer(this))
                .compose(ServerBusyCheckTransformer.newServerBusyCheckTransformer(this))
                .compose(BackoffTransformer.newBackoffTransformer(this))
                .compose(NetworkCheckTransformer.newNetworkCheckTransformer(this));
    }

    /* Targets of the function classes in this package */

    static Object bodyOrThrow(Response response) {
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        return response.body();
    }

    static Observable wrapRequest(ServerService service, Observable source) {
        return service.request(source);
    }

    /**
     * Null for a non-2xx response. The zip is the one asked for; the server's zip wins when it
     * sends one.
     */
    static Object toZipCode(String zip, Response response) {
        ZipValidationResponse body = (ZipValidationResponse) response.body();
        if (!response.isSuccessful() || body == null) {
            return null;
        }
        String value = body.postalCode == null || body.postalCode.isEmpty() ? zip : body.postalCode;
        return new ZipCode(value, body.isValid, body.isAllowedState);
    }
}
