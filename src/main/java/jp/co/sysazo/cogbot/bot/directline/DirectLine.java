/*
 * Implements the bot provider over a REST service plus one web socket per conversation. initialize
 * fetches settings, then builds the REST client and the log client from the returned URLs and
 * token; conversations can start only after that. Starting or restarting opens a socket whose open
 * event posts a conversationUpdate; messages and images go out over REST and are copied to the log
 * service, while bot replies arrive as socket text frames that are parsed, forwarded one activity
 * at a time, and used to advance the shared watermark. User attributes set here are folded into
 * activities built afterwards.
 */
package jp.co.sysazo.cogbot.bot.directline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.sysazo.cogbot.CogbotSettings;
import jp.co.sysazo.cogbot.bot.BotContract;
import jp.co.sysazo.cogbot.bot.BotProvider;
import jp.co.sysazo.cogbot.bot.directline.entity.Activity;
import jp.co.sysazo.cogbot.bot.directline.entity.ActivityId;
import jp.co.sysazo.cogbot.bot.directline.entity.ActivityRes;
import jp.co.sysazo.cogbot.bot.directline.entity.Conversation;
import jp.co.sysazo.cogbot.bot.directline.entity.Setting;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.ByteString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectLine implements BotProvider, DirectLineWebSocket.Listener {

    private static final String TAG = "DirectLine";

    private final CogbotSettings settings;

    /**
     * Checked for null before most callbacks; onTextMessage and its error path use it directly, so
     * it must be set before any socket delivers frames.
     */
    private BotContract listener;

    /**
     * Null until the settings request succeeds; start, restart, end, send and conversationUpdate
     * calls dereference it, so they must wait for onInitialized.
     */
    private DirectLineService service;

    /**
     * Also null until initialization; receives a copy of each outgoing message or image activity
     * and of the first activity of each incoming frame.
     */
    private DirectLineLogService logService;

    private ApiManagementService apiService;

    private String logUrl;

    private String serviceUrl;

    /**
     * Keyed by conversation id; an entry is added when a start or restart succeeds, and operations
     * for ids with no entry return without doing anything.
     */
    private Map<String, DirectLineWebSocket> sockets;

    private Gson gson;

    /**
     * Set by startConversation and stamped into the from id and uuid of every activity built
     * later; restartConversation does not change it.
     */
    private String userId;

    private Location location;

    private String country;

    private String sex;

    private Integer age;

    /**
     * Highest numeric watermark seen on any socket, shared across all conversations; -1 means none
     * has arrived and is sent as "-1" on restart.
     */
    private int watermark;

    public DirectLine(CogbotSettings settings) {
        this.watermark = -1;
        this.sockets = new HashMap<>();
        this.gson = new Gson();

        this.settings = settings;
        // The settings client is built eagerly from the base URL and product identifier; the REST
        // client waits for initialize.
        this.apiService = ApiManagementService.Factory.create(
                this.settings.getBaseUrl(), this.settings.getProduct().getIdentifier());
    }

    @Override
    public void setListener(BotContract listener) {
        this.listener = listener;
    }

    @Override
    public void initialize() {

        // Always requests the "prod" target.
        Call<Setting> call = apiService.getSetting("prod");
        call.enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, final Response<Setting> response) {

                final Setting body = response.body();
                // A null body, as for an unsuccessful status or empty response, ends here without
                // calling either onInitialized or onInitFailed.
                if (body == null) {
                    return;
                }
                DirectLine.this.logUrl = body.getLogUrl();
                // The same token authorizes both the log client and the REST client.
                DirectLine.this.logService = new DirectLineLogService(logUrl, body.getToken());
                DirectLine.this.serviceUrl = body
                        .getServiceUrl();
                DirectLine.this.service = DirectLineService.Factory.create(
                        serviceUrl, body.getToken());

                if (listener != null) {
                    listener.onInitialized();
                }
            }

            @Override
            public void onFailure(Call<Setting> call, Throwable t) {

                // onFailure covers transport errors; HTTP error statuses arrive in onResponse with
                // a null body.
                if (listener != null) {
                    listener.onInitFailed();
                }
            }
        });
    }

    @Override
    public void startConversation(final String userId) {

        this.userId = userId;
        final Call<Conversation> call = service.startConversation();
        call.enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call,
                                   Response<Conversation> response) {

                final Conversation body = response.body();
                if (body == null) {
                    return;
                }
                final String conversationId = body.getConversationId();
                // The socket is stored before connect so that onOpen, which looks the id up in
                // sockets, finds it.
                final DirectLineWebSocket socket = new DirectLineWebSocket(
                        body.getConversationId(),
                        body.getStreamUrl()
                );
                socket.setListener(DirectLine.this);
                sockets.put(conversationId, socket);
                socket.connect();

                if (listener != null) {
                    // Reported once the socket is created and connecting, before it has opened.
                    listener.onConversationStarted(conversationId);
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {

                if (listener != null) {
                    listener.onConversationFailed();
                }
            }
        });
    }

    @Override
    public void restartConversation(final String conversationId) {

        // The current shared watermark is passed along with the id; before any frame has arrived
        // it is "-1".
        final Call<Conversation> call = service.restartConversation(
                conversationId, String.valueOf(watermark));
        call.enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call,
                                   Response<Conversation> response) {

                final Conversation body = response.body();
                if (body == null) {
                    return;
                }
                final DirectLineWebSocket socket = new DirectLineWebSocket(
                        body.getConversationId(),
                        body.getStreamUrl()
                );
                socket.setListener(DirectLine.this);
                // Stored under the id the service returns, replacing any socket previously kept
                // for that id in the map.
                sockets.put(body.getConversationId(), socket);
                socket.connect();
                if (listener != null) {
                    listener.onConversationStarted(body.getConversationId());
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {

                if (listener != null) {
                    listener.onConversationFailed();
                }
            }
        });
    }

    @Override
    public void endConversation(String conversationId) {

        // Conversations without a socket entry are ignored.
        if (sockets.get(conversationId) == null) {
            return;
        }

        final Activity activity = createActivity("endOfConversation");
        final Call<ActivityId> call = service.endConversation(conversationId, activity);
        call.enqueue(new Callback<ActivityId>() {
            @Override
            public void onResponse(Call<ActivityId> call,
                                   Response<ActivityId> response) {
                final ActivityId body = response.body();
                if (body == null) {
                    return;
                }
                // The socket is disconnected only after the service acknowledges the
                // endOfConversation activity with a body.
                sockets.get(conversationId).disconnect();
            }

            @Override
            public void onFailure(Call<ActivityId> call, Throwable t) {
            }
        });
    }

    @Override
    public void sendMessage(final String id, String text) {

        if (sockets.get(id) == null) {
            return;
        }
        // Built through createActivity so it carries the current user id, locale, device data and
        // attributes.
        final Activity activity = createActivity("message");
        activity.setText(text);
        final Activity.ConversationAccount conversation = new Activity.ConversationAccount();
        conversation.setId(id);
        activity.setConversation(conversation);
        // Sent over REST. The bot's reply comes back on the socket and reaches onTextMessage.
        final Call<ActivityId> call = service.sendActivity(id, activity);
        call.enqueue(new Callback<ActivityId>() {
            @Override
            public void onResponse(Call<ActivityId> call,
                                   Response<ActivityId> response) {

                final ActivityId body = response.body();
                if (body == null) {
                    return;
                }
                if (listener != null) {
                    // The second argument is the server-assigned activity id.
                    listener.onMessageReceived(id, body.getId());
                }
            }

            @Override
            public void onFailure(Call<ActivityId> call, Throwable t) {

                if (listener != null) {
                    // Reported as onSendFailed, distinct from errors raised by the socket.
                    listener.onSendFailed(id);
                }
            }
        });

        // Logging is queued right after the send and does not wait for its result.
        logService.logActivity(activity);
    }

    @Override
    public void sendImage(String id, String fileName, String filePath,
                          String text) {

        if (sockets.get(id) == null) {
            return;
        }
        // A path that cannot be decoded reports onSendFailed synchronously and sends nothing.
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            if (listener != null) {
                listener.onSendFailed(id);
            }
            return;
        }
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Re-encodes the image as JPEG at quality 50 whatever its source format, so the uploaded
        // bytes differ from the file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
        final RequestBody imageData = RequestBody.create(MediaType.parse("image/jpeg"),
                output.toByteArray());
        // The multipart form carries the image under the name file with the caller's fileName,
        // followed by the activity JSON in its own part.
        final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, imageData);
        final Activity activity = createActivity("message");
        activity.setText(text);
        multipartBuilder.addPart(RequestBody.create(
                MediaType.parse("application/vnd.microsoft.activity"),
                new Gson().toJson(activity)));
        final Activity.ConversationAccount conversation = new Activity.ConversationAccount();
        conversation.setId(id);
        activity.setConversation(conversation);
        final MultipartBody requestBody = multipartBuilder.build();
        // This overload also passes userId, which startConversation must have set.
        final Call<ActivityId> call = service.sendActivity(id, userId, requestBody);
        call.enqueue(new Callback<ActivityId>() {
            @Override
            public void onResponse(Call<ActivityId> call,
                                   Response<ActivityId> response) {

                final ActivityId body = response.body();
                if (body == null) {
                    return;
                }
                if (listener != null) {
                    listener.onMessageReceived(id, body.getId());
                }
            }

            @Override
            public void onFailure(Call<ActivityId> call, Throwable t) {

                if (listener != null) {
                    listener.onSendFailed(id);
                }
            }
        });

        logService.logActivity(activity);
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void setAge(Integer age) {
        this.age = age;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public void onOpen(String id) {
        // Each time a socket opens, a conversationUpdate activity is posted for that conversation.
        sendConversationUpdate(id);
    }

    @Override
    public void onClosing(String id, int code, String reason) {
    }

    @Override
    public void onBinaryMessage(String id, ByteString bytes) {
    }

    @Override
    public void onTextMessage(String id, String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            final ActivityRes response = gson.fromJson(text, ActivityRes.class);
            // Frames without a watermark are skipped entirely, including any activities they
            // carry.
            if (TextUtils.isEmpty(response.getWatermark())) {
                return;
            }
            // Only digit-only watermarks move the counter, and never backwards: with watermark 5,
            // "7" sets 7, "3" leaves 5, and "abc" leaves 5 while its activities are still
            // delivered.
            if (TextUtils.isDigitsOnly(response.getWatermark())) {
                final int watermarkValue = Integer.valueOf(response.getWatermark());
                if (watermark <= watermarkValue) {
                    watermark = watermarkValue;
                }
            }

            int index = 0;
            // Each activity is forwarded with the conversation id and activity id it carries
            // itself, not the id of the socket that received it.
            for (final Activity activity : response.getActivities()) {
                listener.onResponseReceived(
                        activity.getConversation().getId(),
                        activity.getActivityId(),
                        ResponseDataMapper.toMessage(activity)
                );
                if (index == 0) {
                    // 最初の1件のみウォーターマークを付けてログ送信する
                    activity.setWatermark(response.getWatermark());
                    logService.logActivity(activity);
                }
                index++;
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON goes to onError instead of propagating to the socket.
            listener.onError(e);
        }
    }

    @Override
    public void onClosed(String id, int code, String reason) {
        // A close and a failure are both reported as a conversation error.
        if (listener != null) {
            listener.onConversationError(id);
        }
    }

    @Override
    public void onFailure(String id, Throwable e) {
        if (listener != null) {
            listener.onConversationError(id);
        }
    }

    /**
     * Announces the client after a socket opens; its acknowledgement is reported through
     * onMessageReceived just like a sent message.
     */
    private void sendConversationUpdate(final String id) {

        if (sockets.get(id) == null) {
            return;
        }
        final Activity activity = createActivity("conversationUpdate");
        final Call<ActivityId> call = service.sendActivity(id, activity);
        call.enqueue(new Callback<ActivityId>() {
            @Override
            public void onResponse(Call<ActivityId> call,
                                   Response<ActivityId> response) {

                final ActivityId body = response.body();
                if (body == null) {
                    return;
                }
                if (listener != null) {
                    listener.onMessageReceived(id, body.getId());
                }
            }

            @Override
            public void onFailure(Call<ActivityId> call, Throwable t) {

                if (listener != null) {
                    listener.onSendFailed(id);
                }
            }
        });
    }

    /**
     * Builds the common envelope from current state: channel, locale from settings, type, the user
     * id as sender and uuid, and device details from settings and the OS API level.
     */
    private Activity createActivity(String type) {

        final Activity activity = new Activity();
        activity.setChannelId("directline");
        activity.setLocale(settings.getLanguage());
        activity.setType(type);

        final Activity.ChannelAccount from = new Activity.ChannelAccount();
        from.setId(userId);
        from.setName("client");
        activity.setFrom(from);

        final Activity.ChannelData channelData = new Activity.ChannelData();
        channelData.setUuid(userId);

        final Activity.ChannelData.User user = new Activity.ChannelData.User();
        final Activity.ChannelData.User.Device device = new Activity.ChannelData.User.Device();
        final String appVersion = settings.getVersionName();
        device.setAppVersion(appVersion);
        device.setBotUiVersion(appVersion);
        device.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        device.setAppId(settings.getPackageName());
        device.setBotComponentVersion("1.0");
        device.setOsType("android");
        user.setDevice(device);
        final Activity.ChannelData.User.Attribute attribute = new Activity.ChannelData.User.Attribute();
        attribute.setAge(age);
        attribute.setCountry(country);
        attribute.setSex(sex);
        // Age, country and sex are attached only inside this block, so they reach the activity
        // only when a location has been set.
        if (location != null) {
            final Activity.ChannelData.User.Attribute.Geo.Coordinate coordinate
                    = new Activity.ChannelData.User.Attribute.Geo.Coordinate();
            coordinate.setLat(location.getLatitude());
            coordinate.setLon(location.getLongitude());

            final Activity.ChannelData.User.Attribute.Geo geo
                    = new Activity.ChannelData.User.Attribute.Geo();
            geo.setCoordinate(coordinate);
            final String id = TimeZone.getDefault().getID();
            // inJapan is true only when the default time zone id is exactly Asia/Tokyo; the
            // coordinates are not consulted.
            geo.setInJapan("Asia/Tokyo".equals(id));
            geo.setType("Point");
            attribute.setGeo(geo);
            user.setAttribute(attribute);
        }
        channelData.setUser(user);

        // The pattern has no zone suffix, so the formatter is set to UTC.
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        // For example, 18:30:00 in UTC+9 becomes 09:30:00, and 05:00:00 in UTC+9 becomes 20:00:00
        // on the previous day.
        activity.setTimestamp(simpleDateFormat.format(calendar.getTime()));
        activity.setChannelData(channelData);
        return activity;
    }
}
