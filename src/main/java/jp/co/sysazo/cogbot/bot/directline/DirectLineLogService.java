/*
 * Posts activities as JSON to the log URL from the settings response, fire-and-forget: outcomes
 * are reported to no one. One OkHttp client per instance adds a bearer token header to every
 * request.
 */
package jp.co.sysazo.cogbot.bot.directline;

import com.google.gson.Gson;

import java.io.IOException;

import jp.co.sysazo.cogbot.bot.directline.entity.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

class DirectLineLogService {

    private static final String TAG = "DirectLineLogService";

    private static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    /**
     * Built once in the constructor so every log post shares its connection pool and interceptors.
     */
    private final OkHttpClient client;

    private final String logUrl;

    public DirectLineLogService(String logUrl, String token) {

        this.logUrl = logUrl;
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        this.client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new RequestHeaderInterceptor(token))
                .build();
    }

    public void logActivity(Activity activity) {

        // The activity is serialized at call time, so later changes to the same object are not
        // included.
        final String body = new Gson().toJson(activity);
        final RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
        final Request request = new Request.Builder().url(logUrl).post(requestBody).build();
        // enqueue runs the request on OkHttp's dispatcher thread, so logActivity returns
        // immediately.
        final okhttp3.Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // NOTE: 送信に失敗した際はなにもせず、ユーザーには通知しない
            }

            // Closing the body releases the connection back to the pool; the response content is
            // not read.
            @Override
            public void onResponse(Call call, Response response) {
                // NOTE: 送信に成功した際はなにもせず、ユーザーには通知しない
                response.body().close();
            }
        });
    }

    class RequestHeaderInterceptor implements Interceptor {

        private final String token;

        RequestHeaderInterceptor(String token) {
            this.token = token;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();

            // Add header
            builder.addHeader("content-type", "application/json");
            // The token comes from the settings response and is the same one given to the REST
            // client.
            builder.addHeader("Authorization", "Bearer " + token);

            return chain.proceed(builder.build());
        }
    }
}
