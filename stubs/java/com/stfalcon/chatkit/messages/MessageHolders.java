// Stand-in for com.stfalcon.chatkit.messages.MessageHolders (ChatKit, not served here): which holder
// class and layout show each kind of message (incoming/outgoing, text/image), and the default holders.
// The holders find their views by the ids messageText, messageTime, messageUserAvatar and image.
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import jp.co.torravo.japantripnavigator.R;

public class MessageHolders {
    static final int VIEW_TYPE_INCOMING_TEXT = 1;
    static final int VIEW_TYPE_OUTCOMING_TEXT = 2;
    static final int VIEW_TYPE_INCOMING_IMAGE = 3;
    static final int VIEW_TYPE_OUTCOMING_IMAGE = 4;

    private final HolderConfig incomingText = new HolderConfig(IncomingTextMessageViewHolder.class);
    private final HolderConfig outcomingText = new HolderConfig(OutcomingTextMessageViewHolder.class);
    private final HolderConfig incomingImage = new HolderConfig(IncomingImageMessageViewHolder.class);
    private final HolderConfig outcomingImage = new HolderConfig(OutcomingImageMessageViewHolder.class);

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
            int layout) {
        incomingText.set(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder,
            int layout) {
        outcomingText.set(holder, layout);
        return this;
    }

    public MessageHolders setIncomingImageConfig(
            Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder, int layout) {
        incomingImage.set(holder, layout);
        return this;
    }

    public MessageHolders setOutcomingImageConfig(
            Class<? extends BaseMessageViewHolder<? extends MessageContentType.Image>> holder, int layout) {
        outcomingImage.set(holder, layout);
        return this;
    }

    /** A message is outgoing when its user is senderId; it is an image message when it has an image url. */
    int getViewType(IMessage message, String senderId) {
        boolean outgoing = message.getUser() != null && senderId.equals(message.getUser().getId());
        boolean image = message instanceof MessageContentType.Image
                && ((MessageContentType.Image) message).getImageUrl() != null;
        if (image) {
            return outgoing ? VIEW_TYPE_OUTCOMING_IMAGE : VIEW_TYPE_INCOMING_IMAGE;
        }
        return outgoing ? VIEW_TYPE_OUTCOMING_TEXT : VIEW_TYPE_INCOMING_TEXT;
    }

    BaseMessageViewHolder<?> createViewHolder(ViewGroup parent, int viewType, ImageLoader imageLoader) {
        HolderConfig config;
        switch (viewType) {
            case VIEW_TYPE_OUTCOMING_TEXT:
                config = outcomingText;
                break;
            case VIEW_TYPE_INCOMING_IMAGE:
                config = incomingImage;
                break;
            case VIEW_TYPE_OUTCOMING_IMAGE:
                config = outcomingImage;
                break;
            default:
                config = incomingText;
                break;
        }
        // This stub throws when a message kind has no layout set, which happens for any kind not
        // configured, unlike ChatKit, whose MessageHolders starts with its own default holder
        // classes and layouts for every message kind.
        if (config.layout == 0) {
            throw new IllegalStateException("No layout set for message view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layout, parent, false);
        BaseMessageViewHolder<?> holder;
        try {
            holder = config.holder.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + config.holder.getName() + "(View)", e);
        }
        holder.imageLoader = imageLoader;
        return holder;
    }

    private static class HolderConfig {
        Class<? extends BaseMessageViewHolder<?>> holder;
        int layout;

        @SuppressWarnings("unchecked")
        HolderConfig(Class<?> holder) {
            this.holder = (Class<? extends BaseMessageViewHolder<?>>) holder;
        }

        @SuppressWarnings("unchecked")
        void set(Class<?> holder, int layout) {
            this.holder = (Class<? extends BaseMessageViewHolder<?>>) holder;
            this.layout = layout;
        }
    }

    /** The holder of one message row. */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(MESSAGE message);
    }

    /** Shows a message's text (messageText) and time (messageTime). */
    public static class BaseTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView text;
        protected TextView time;

        public BaseTextMessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.messageText);
            time = itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (text != null) {
                text.setText(message.getText());
            }
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.TIME));
            }
        }
    }

    /** Shows a message's image (image) through the adapter's image loader, and its time (messageTime). */
    public static class BaseImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
            extends BaseMessageViewHolder<MESSAGE> {
        protected ImageView image;
        protected TextView time;

        public BaseImageMessageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            time = itemView.findViewById(R.id.messageTime);
        }

        @Override
        public void onBind(MESSAGE message) {
            if (image != null && imageLoader != null) {
                imageLoader.loadImage(image, message.getImageUrl(), null);
            }
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.TIME));
            }
        }
    }

    /** Shows the author's avatar (messageUserAvatar) of an incoming message, or hides it when there is none. */
    static void bindAvatar(View itemView, IMessage message, ImageLoader imageLoader) {
        ImageView avatar = itemView.findViewById(R.id.messageUserAvatar);
        if (avatar == null) {
            return;
        }
        String url = message.getUser() != null ? message.getUser().getAvatar() : null;
        boolean hasAvatar = imageLoader != null && url != null && !url.isEmpty();
        avatar.setVisibility(hasAvatar ? View.VISIBLE : View.GONE);
        if (hasAvatar) {
            imageLoader.loadImage(avatar, url, null);
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage>
            extends BaseTextMessageViewHolder<MESSAGE> {
        public IncomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            bindAvatar(itemView, message, imageLoader);
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage>
            extends BaseTextMessageViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class IncomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
            extends BaseImageMessageViewHolder<MESSAGE> {
        public IncomingImageMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            bindAvatar(itemView, message, imageLoader);
        }
    }

    public static class OutcomingImageMessageViewHolder<MESSAGE extends MessageContentType.Image>
            extends BaseImageMessageViewHolder<MESSAGE> {
        public OutcomingImageMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
