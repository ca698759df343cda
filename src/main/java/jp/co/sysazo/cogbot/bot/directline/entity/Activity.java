/*
 * Gson mapping of a Direct Line activity. It is used both for outgoing messages built through the
 * setters and for activities parsed from responses and read through the getters. Each field's
 * @SerializedName fixes its JSON key, so renaming a Java field is free but changing the annotation
 * changes the wire format. Nested static classes mirror the nested JSON objects: accounts, channel
 * data with user and device details, attachments with card content, suggested actions and a
 * conversation reference. Gson leaves out null fields when writing, so only set or parsed values
 * appear in an outgoing body, while primitive fields always do.
 */
package jp.co.sysazo.cogbot.bot.directline.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.sysazo.cogbot.model.Button;
import jp.co.sysazo.cogbot.model.Item;
import jp.co.sysazo.cogbot.model.Spot;

public class Activity {
    /**
     * The activity kind as sent on the wire; it is only written through setType and never read
     * back here.
     */
    @SerializedName("type")
    private String type;

    /**
     * The JSON key is "id"; the mapper copies it into each Response it builds.
     */
    @SerializedName("id")
    private String activityId;

    /**
     * Kept as a raw String, so the Gson date pattern does not apply and no parsing happens here.
     */
    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("channelId")
    private String channelId;

    @SerializedName("from")
    private ChannelAccount from;

    @SerializedName("conversation")
    private ConversationAccount conversation;

    @SerializedName("recipient")
    private ChannelAccount recipient;

    @SerializedName("textFormat")
    private String textFormat;

    @SerializedName("attachmentLayout")
    private String attachmentLayout;

    @SerializedName("membersAdded")
    private List<ChannelAccount> membersAdded;

    @SerializedName("membersRemoved")
    private List<ChannelAccount> membersRemoved;

    @SerializedName("topicName")
    private String topicName;

    /**
     * This is a primitive, so a missing key parses as false and every serialized activity carries
     * "historyDisclosed": false.
     */
    @SerializedName("historyDisclosed")
    private boolean historyDisclosed;

    @SerializedName("locale")
    private String locale;

    /**
     * Read by the mapper for plain text, Spots and Plans messages.
     */
    @SerializedName("text")
    private String text;

    @SerializedName("speak")
    private String speak;

    @SerializedName("inputHint")
    private String inputHint;

    @SerializedName("summary")
    private String summary;

    @SerializedName("suggestedActions")
    private SuggestedActions suggestedActions;

    /**
     * The mapper looks only at element 0.
     */
    @SerializedName("attachments")
    private List<Attachment> attachments;

    /**
     * The elements are typed as Object, so Gson parses each entry into generic maps, lists,
     * strings, numbers or booleans.
     */
    @SerializedName("entities")
    private List<Object> entities;

    /**
     * Its type decides which message the mapper builds; null channel data gives an empty type.
     */
    @SerializedName("channelData")
    private ChannelData channelData;

    @SerializedName("action")
    private String action;

    @SerializedName("replyToId")
    private String replyToId;

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    /**
     * Any JSON value fits; Gson chooses how to write it from the runtime type of what is stored.
     */
    @SerializedName("value")
    private Object value;

    @SerializedName("relatesTo")
    private ConversationReference relatesTo;

    @SerializedName("localTimestamp")
    private String localTimestamp;

    @SerializedName("serviceUrl")
    private String serviceUrl;

    /**
     * Set on outgoing activities through setWatermark. Only a setter is provided, so a parsed
     * value stays inside the object.
     */
    @SerializedName("watermark")
    private String watermark;


    public void setType(String type) {
        this.type = type;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFrom(ChannelAccount from) {
        this.from = from;
    }

    public ConversationAccount getConversation() {
        return conversation;
    }

    public void setConversation(ConversationAccount conversation) {
        this.conversation = conversation;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public ChannelData getChannelData() {
        return channelData;
    }

    public void setChannelData(ChannelData channelData) {
        this.channelData = channelData;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    /**
     * Identifies a sender or recipient by id and name. Both fields are write-only here and are
     * omitted from JSON when unset.
     */
    public static class ChannelAccount {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * isGroup is primitive, so it is always written and defaults to false when absent.
     */
    public static class ConversationAccount {
        @SerializedName("id")
        private String id;

        @SerializedName("isGroup")
        private boolean isGroup;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Bot-specific payload. The mapper splits type to pick the message class. spots and items feed
     * Spot and Plan messages, and message and view feed Proactive messages. uuid and user are
     * filled in for outgoing activities.
     */
    public static class ChannelData {
        @SerializedName("type")
        private String type;

        @SerializedName("spots")
        private List<Spot> spots;

        @SerializedName("items")
        private List<Item> items;

        @SerializedName("ids")
        private List<String> ids;

        @SerializedName("attachments")
        private List<Attachment> attachments;

        @SerializedName("user")
        private User user;

        @SerializedName("uuid")
        private String uuid;

        @SerializedName("message")
        private String message;

        @SerializedName("timestamp")
        private String timestamp;

        @SerializedName("locale")
        private String locale;

        @SerializedName("view")
        private String view;

        public String getType() {
            return type;
        }

        public List<Item> getItems() {
            return items;
        }

        public List<Spot> getSpots() {
            return spots;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getMessage() {
            return message;
        }

        public String getView() {
            return view;
        }


        /**
         * User profile sent in channel data; attribute and device are set by the caller and nested
         * as their own JSON objects.
         */
        public static class User {
            @SerializedName("attribute")
            private Attribute attribute;

            @SerializedName("device")
            private Device device;


            public void setAttribute(Attribute attribute) {
                this.attribute = attribute;
            }

            public void setDevice(Device device) {
                this.device = device;
            }

            public static class Attribute {
                /**
                 * age, sex and country are Objects, so whatever value is set is written by its
                 * runtime type. For example, a number stays a number and a String becomes a JSON
                 * string.
                 */
                @SerializedName("age")
                private Object age;

                @SerializedName("sex")
                private Object sex;

                @SerializedName("country")
                private Object country;

                @SerializedName("geo")
                private Geo geo;

                public void setAge(Object age) {
                    this.age = age;
                }

                public void setSex(Object sex) {
                    this.sex = sex;
                }

                public void setCountry(Object country) {
                    this.country = country;
                }

                public void setGeo(Geo geo) {
                    this.geo = geo;
                }

                /**
                 * Holds both a "coordinates" list and a single "coordinate" object. Only the
                 * object, the type and in_japan have setters, and in_japan is always written since
                 * it is primitive.
                 */
                public static class Geo {
                    @SerializedName("type")
                    private String type;

                    @SerializedName("coordinates")
                    private List<Double> coordinates;

                    @SerializedName("in_japan")
                    private boolean inJapan;

                    @SerializedName("coordinate")
                    private Coordinate coordinate;

                    public void setCoordinate(Coordinate coordinate) {
                        this.coordinate = coordinate;
                    }

                    public void setInJapan(boolean inJapan) {
                        this.inJapan = inJapan;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    /**
                     * lat and lon are primitives, so an unset coordinate is written as 0.0 for
                     * both.
                     */
                    public static class Coordinate {

                        @SerializedName("lat")
                        private double lat;

                        @SerializedName("lon")
                        private double lon;

                        public void setLat(double lat) {
                            this.lat = lat;
                        }

                        public void setLon(double lon) {
                            this.lon = lon;
                        }
                    }
                }
            }

            /**
             * Device and version details; each Java field maps to a snake_case key such as os_type
             * or app_version, and unset ones are left out of the JSON.
             */
            public static class Device {

                @SerializedName("os_type")
                private String osType;

                @SerializedName("bot_component_version")
                private String botComponentVersion;

                @SerializedName("app_id")
                private String appId;

                @SerializedName("bot_ui_version")
                private String botUiVersion;

                @SerializedName("app_version")
                private String appVersion;

                @SerializedName("os_version")
                private String osVersion;

                public void setAppVersion(String appVersion) {
                    this.appVersion = appVersion;
                }

                public void setBotUiVersion(String botUiVersion) {
                    this.botUiVersion = botUiVersion;
                }

                public void setOsVersion(String osVersion) {
                    this.osVersion = osVersion;
                }

                public void setAppId(String appId) {
                    this.appId = appId;
                }

                public void setBotComponentVersion(String botComponentVersion) {
                    this.botComponentVersion = botComponentVersion;
                }

                public void setOsType(String osType) {
                    this.osType = osType;
                }


            }
        }
    }

    /**
     * The mapper treats a non-empty contentUrl as an image and otherwise reads text and buttons
     * from content.
     */
    public static class Attachment {

        @SerializedName("contentType")
        private String contentType;

        @SerializedName("contentUrl")
        private String contentUrl;

        @SerializedName("content")
        private Content content;

        public Content getContent() {
            return content;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        /**
         * The card body. Only text and buttons are exposed; the title, subtitle and images stay
         * inside after parsing.
         */
        public static class Content {
            @SerializedName("title")
            private String title;

            @SerializedName("subtitle")
            private String subtitle;

            @SerializedName("text")
            private String text;

            @SerializedName("images")
            private List<Object> images;

            @SerializedName("buttons")
            private List<Button> buttons;

            public String getText() {
                return text;
            }

            public List<Button> getButtons() {
                return buttons;
            }
        }
    }

    /**
     * This class has no accessors, so suggested actions are parsed but never read or set through
     * it.
     */
    public static class SuggestedActions {

        @SerializedName("to")
        private List<String> to;

        @SerializedName("actions")
        private List<Object> actions;
    }

    /**
     * Likewise, the relatesTo object is parsed but has no accessors.
     */
    public static class ConversationReference {

        @SerializedName("activityId")
        private String activityId;

        @SerializedName("user")
        private ChannelAccount user;

        @SerializedName("bot")
        private ChannelAccount bot;

        @SerializedName("conversation")
        private ConversationAccount conversation;

        @SerializedName("channelId")
        private String channelId;

        @SerializedName("serviceUrl")
        private String serviceUrl;
    }
}
