/*
 * Turns one Direct Line Activity into an app Response, choosing a message subclass from the
 * channel-data type suffix and from which fields are present. Checks run in a fixed order: the
 * Spots, Plans and Proactive types first, then the first attachment, then plain text.
 */
package jp.co.sysazo.cogbot.bot.directline;

import android.text.TextUtils;

import jp.co.sysazo.cogbot.bot.directline.entity.Activity;
import jp.co.sysazo.cogbot.model.PlanMessage;
import jp.co.sysazo.cogbot.model.ProactiveMessage;
import jp.co.sysazo.cogbot.model.Response;
import jp.co.sysazo.cogbot.model.SpotMessage;
import jp.co.sysazo.cogbot.model.TextMessage;
import jp.co.sysazo.cogbot.model.TranslatedImageMessage;

class ResponseDataMapper {

    /**
     * Returns null only when the first attachment has neither a non-empty contentUrl nor content;
     * every other path yields a message. A Spots or Plans type whose list is null is not an error:
     * it falls through to the attachment and text checks.
     */
    static Response toMessage(Activity activity) {
        String type = "";
        if (activity.getChannelData() != null) {
            // split takes a regex, so "." matches any character: "ChannelDataType.Spots" gives
            // "Spots". A null type, or one with nothing after "Type", leaves the type empty.
            String rawType = activity.getChannelData().getType();
            String[] parts = rawType != null ? rawType.split("Type.") : new String[0];
            if (parts.length > 1) {
                type = parts[1];
            }
        }
        /* Spots */
        if ("Spots".equals(type) && activity.getChannelData().getSpots() != null) {
            return new SpotMessage(
                    "spot",
                    activity.getActivityId(),
                    activity.getTimestamp(),
                    type,
                    activity.getChannelData().getSpots(),
                    activity.getText());
        }
        /* Plans */
        else if ("Plans".equals(type) && activity.getChannelData().getItems() != null) {
            return new PlanMessage(
                    "plan",
                    activity.getActivityId(),
                    activity.getTimestamp(),
                    type,
                    activity.getChannelData().getItems(),
                    activity.getText());
        }
        /* Proactive message */
        else if ("Proactive".equals(type)) {
            return new ProactiveMessage(
                    "proactive",
                    activity.getActivityId(),
                    activity.getTimestamp(),
                    type,
                    activity.getChannelData().getMessage(),
                    activity.getChannelData().getView());
        } else if (activity.getAttachments() != null && !activity.getAttachments().isEmpty() && activity.getAttachments().get(0) != null) {
            // An image URL wins over card content, so an attachment with both becomes a
            // TranslatedImageMessage.
            if (activity.getAttachments().get(0).getContentUrl() != null && !TextUtils.isEmpty(activity.getAttachments().get(0).getContentUrl())) {
                return new TranslatedImageMessage(
                        "translated",
                        activity.getActivityId(),
                        activity.getTimestamp(),
                        type,
                        activity.getAttachments().get(0).getContentUrl());
            } else if (activity.getAttachments().get(0).getContent() != null) {
                return new TextMessage(
                        "text",
                        activity.getActivityId(),
                        activity.getTimestamp(),
                        type,
                        activity.getAttachments().get(0).getContent().getText(),
                        activity.getAttachments().get(0).getContent().getButtons());
            }
        } else {
            return new TextMessage(
                    "text",
                    activity.getActivityId(),
                    activity.getTimestamp(),
                    type,
                    activity.getText(),
                    null);
        }
        return null;
    }
}
