// Stand-in for com.stfalcon.chatkit.messages.MessagesListAdapter (ChatKit, not served here): the
// messages of a chat, newest first (MessagesList shows them bottom-up), with a date header above each
// day's messages.
package com.stfalcon.chatkit.messages;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_DATE_HEADER = 130;

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    /** Messages and, after (above) each day's oldest message, that day's Date as a header. */
    private final List<Object> items = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;
    private OnMessageClickListener<MESSAGE> onMessageClickListener;
    private DateFormatter.Formatter dateHeadersFormatter;

    /** senderId is the id of the user whose messages are outgoing. */
    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    /** Adds a newest message; scroll moves the list to it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = items.isEmpty() || !DateFormatter.isSameDay(message.getCreatedAt(), latestDate());
        if (newDay) {
            items.add(0, message.getCreatedAt());
        }
        items.add(0, message);
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages after the ones shown; reverse when messages are given oldest first. */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) {
            return;
        }
        List<MESSAGE> newestFirst = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(newestFirst);
        }
        int oldCount = items.size();
        boolean sameDay = !items.isEmpty() && DateFormatter.isSameDay(newestFirst.get(0).getCreatedAt(),
                (Date) items.get(oldCount - 1));
        if (sameDay) {
            // the oldest day shown goes on: its header moves above the added messages
            items.remove(oldCount - 1);
        }
        for (int i = 0; i < newestFirst.size(); i++) {
            MESSAGE message = newestFirst.get(i);
            items.add(message);
            boolean lastOfDay = i == newestFirst.size() - 1
                    || !DateFormatter.isSameDay(message.getCreatedAt(), newestFirst.get(i + 1).getCreatedAt());
            if (lastOfDay) {
                items.add(message.getCreatedAt());
            }
        }
        if (sameDay) {
            notifyItemChanged(oldCount - 1);
        }
        notifyItemRangeInserted(oldCount, items.size() - oldCount);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener<MESSAGE> onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    /** How date headers are written; by default "d MMMM yyyy". */
    public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
        this.dateHeadersFormatter = dateHeadersFormatter;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    void onLoadMore(int page, int total) {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(page, total);
        }
    }

    /** The number of messages shown (date headers aside). */
    int getMessagesCount() {
        int count = 0;
        for (Object item : items) {
            if (!(item instanceof Date)) {
                count++;
            }
        }
        return count;
    }

    private Date latestDate() {
        @SuppressWarnings("unchecked")
        MESSAGE latest = (MESSAGE) items.get(0);
        return latest.getCreatedAt();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Date) {
            return VIEW_TYPE_DATE_HEADER;
        }
        return holders.getViewType((MESSAGE) item, senderId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Date headers here are a bare centered TextView with 8 dp padding, unlike ChatKit, which
        // inflates its own date header layout for them.
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            TextView header = new TextView(parent.getContext());
            header.setGravity(Gravity.CENTER);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return holders.createViewHolder(parent, viewType, imageLoader);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Date) {
            Date date = (Date) item;
            ((TextView) holder.itemView).setText(dateHeadersFormatter != null
                    ? dateHeadersFormatter.format(date) : DateFormatter.format(date, DateFormatter.DAY_MONTH_YEAR));
            return;
        }
        final MESSAGE message = (MESSAGE) item;
        ((MessageHolders.BaseMessageViewHolder<MESSAGE>) holder).onBind(message);
        holder.itemView.setOnClickListener(view -> {
            if (onMessageClickListener != null) {
                onMessageClickListener.onMessageClick(message);
            }
        });
    }

    public interface OnLoadMoreListener {
        /** The list reached its oldest message; page counts the calls, totalItemsCount the messages shown. */
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }
}
