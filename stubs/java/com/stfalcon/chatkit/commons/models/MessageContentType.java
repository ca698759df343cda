// Stand-in for com.stfalcon.chatkit.commons.models.MessageContentType (ChatKit, not served here): kinds
// of message content beyond text.
package com.stfalcon.chatkit.commons.models;

public interface MessageContentType extends IMessage {
    /** A message that shows an image; it is shown as an image message when getImageUrl is not null. */
    interface Image extends IMessage {
        String getImageUrl();
    }
}
