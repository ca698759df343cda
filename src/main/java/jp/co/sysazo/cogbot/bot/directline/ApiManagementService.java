/*
 * Retrofit definition and factory for the settings endpoint that supplies the service URL, log URL
 * and token. The factory builds an OkHttp client that tags every request with a JSON content type
 * and the product identifier, and a Gson converter for the response body.
 */
package jp.co.sysazo.cogbot.bot.directline;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import jp.co.sysazo.cogbot.bot.directline.entity.Setting;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

interface ApiManagementService {

    /**
     * target is a path segment; DirectLine passes "prod", giving v1/prod/setting relative to the
     * base URL.
     */
    @GET("v1/{target}/setting")
    Call<Setting> getSetting(@Path("target") String target);

    class Factory {

        static ApiManagementService create(String url, String product) {

            // Retrofit requires a base URL ending in a slash; a base ending in /api becomes /api/,
            // so v1/prod/setting resolves beneath it instead of replacing the api segment.
            if (!url.endsWith("/")) {
                url = url + "/";
            }

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE keeps the interceptor in the chain but logs nothing.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new RequestHeaderInterceptor(product))
                    .build();

            // Date fields in the JSON are parsed with this pattern.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .create();

            return new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ApiManagementService.class);
        }
    }

    class RequestHeaderInterceptor implements Interceptor {

        private final String productName;

        RequestHeaderInterceptor(String productName) {
            this.productName = productName;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();

            // Add header
            builder.addHeader("content-type", "application/json");
            // addHeader appends, so a request that already carries either header ends up with both
            // values.
            builder.addHeader("product", productName);

            return chain.proceed(builder.build());
        }
    }
}
