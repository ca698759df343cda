/*
 * Describes the Direct Line v3 REST endpoints as a Retrofit interface and builds a client for
 * them. Factory.create joins an OkHttp client to a Gson converter that turns JSON bodies into the
 * entity classes. The client's interceptor puts the same bearer token on every request. Each
 * method only returns a Call, and nothing goes over the network until the caller executes or
 * enqueues it.
 */
package jp.co.sysazo.cogbot.bot.directline;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import jp.co.sysazo.cogbot.bot.directline.entity.Activity;
import jp.co.sysazo.cogbot.bot.directline.entity.ActivityId;
import jp.co.sysazo.cogbot.bot.directline.entity.ActivityRes;
import jp.co.sysazo.cogbot.bot.directline.entity.Conversation;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface DirectLineService {

    /**
     * Copies each outgoing request and adds an Authorization header of "Bearer " plus the token
     * given at construction. The token is fixed for the client's life, so a new token needs a new
     * service from Factory.create.
     */
    class RequestHeaderInterceptor implements Interceptor {
        private final String token;

        RequestHeaderInterceptor(final String token) {
            this.token = token;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("Authorization", "Bearer " + token)
                    .build();
            return chain.proceed(request);
        }
    }

    @POST("v3/directline/conversations")
    Call<Conversation> startConversation();

    @GET("v3/directline/conversations/{conversationId}")
    Call<Conversation> restartConversation(@Path("conversationId") String conversationId,
                                           @Query("watermark") String watermark);

    @POST("v3/directline/conversations/{conversationId}/activities")
    Call<ActivityId> endConversation(@Path("conversationId") String conversationId,
                                     @Body Activity body);


    @Headers({
            "Accept: application/json",
            "Content-Type: application/json; charset=utf-8"
    })
    @POST("v3/directline/conversations/{conversationId}/activities")
    Call<ActivityId> sendActivity(@Path("conversationId") String conversationId,
                                  @Body Activity body);

    /**
     * A RequestBody argument is sent as given rather than converted by Gson, so the caller sets
     * its content type; userId becomes a query parameter.
     */
    @Headers("Accept: application/json")
    @POST("v3/directline/conversations/{conversationId}/upload")
    Call<ActivityId> sendActivity(@Path("conversationId") String conversationId,
                                  @Query("userId") String userId,
                                  @Body RequestBody body);

    @GET("v3/directline/conversations/{conversationId}/activities")
    Call<ActivityRes> getActivities(@Path("conversationId") String conversationId);

    @POST("v3/directline/tokens/generate")
    Call<Object> generate();

    class Factory {
        public static DirectLineService create(final String baseUrl, final String token) {
            final String url = !baseUrl.endsWith("/") ? baseUrl + "/" : baseUrl;
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(new RequestHeaderInterceptor(token))
                    .build();

            // The date pattern applies only to Date-typed fields; Activity keeps its timestamps as
            // Strings, so Gson leaves them as received.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .create();

            return new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(DirectLineService.class);
        }
    }
}
