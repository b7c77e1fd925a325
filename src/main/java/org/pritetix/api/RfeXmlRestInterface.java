/*
 * Retrofit service interface declaring three POST calls, each returning an RxJava Observable of
 * the parsed response. The two push endpoints send the same four values as URL query parameters
 * (device key, service code, platform and secret) and differ only in path. The upload call sends
 * title, description and username as named multipart parts, plus one file part that the caller
 * builds.
 */
package org.pritetix.api;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.pritetix.model.entity.FcmRegistrationResponse;
import org.pritetix.model.entity.upload.UploadResponse;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RfeXmlRestInterface {

    // region: FCM registrations

    @POST("push.svc/register")
    Observable<FcmRegistrationResponse> registerGcm(
            @Query("DeviceKey") String registrationId,
            @Query("ServiceCode") String serviceCode,
            @Query("Platform") String platformType,
            @Query("Secret") String secretKey
    );

    @POST("push.svc/unregister")
    Observable<FcmRegistrationResponse> unregisterGcm(
            @Query("DeviceKey") String registrationId,
            @Query("ServiceCode") String serviceCode,
            @Query("Platform") String platformType,
            @Query("Secret") String secretKey
    );

    // endregion
    
    // region: Upload

    @Multipart
    @POST("UgcUpload.svc/upload")
    Observable<UploadResponse> upload(
            @Part( "title" ) RequestBody title,
            @Part( "description" ) RequestBody description,
            @Part( "username" ) RequestBody username,
            @Part MultipartBody.Part file
    );

    // endregion

}
