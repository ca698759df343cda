// Stand-in for com.stfalcon.chatkit.messages.MessagesList (ChatKit, not served here): the chat's list,
// newest message at the bottom, asking its adapter for older messages when scrolled to the top.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.models.IMessage;

public class MessagesList extends RecyclerView {
    /** How close (in rows) to the oldest row scrolling asks for more. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <MESSAGE extends IMessage> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            private int page;
            private int askedAtCount = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int count = adapter.getItemCount();
                if (count > askedAtCount
                        && layoutManager.findLastVisibleItemPosition() + LOAD_MORE_THRESHOLD >= count) {
                    askedAtCount = count;
                    adapter.onLoadMore(++page, adapter.getMessagesCount());
                }
            }
        });
        super.setAdapter(adapter);
    }
}
