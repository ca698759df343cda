// Stand-in for com.stfalcon.chatkit.commons.models.IUser (ChatKit, not served here): a message's author.
package com.stfalcon.chatkit.commons.models;

public interface IUser {
    String getId();

    String getName();

    /** The avatar's url, or null for none. */
    String getAvatar();
}
