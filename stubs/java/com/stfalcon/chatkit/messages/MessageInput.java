// Stand-in for com.stfalcon.chatkit.messages.MessageInput (ChatKit, not served here): the chat's input
// row: an attachment button, the text field and a send button, which is enabled while there is text
// and hands the text to the InputListener (and clears the field when it accepts it).
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MessageInput extends LinearLayout implements TextWatcher {
    protected EditText messageInput;
    protected Button messageSendButton;
    protected Button attachmentButton;

    private CharSequence input;
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        attachmentButton = new Button(context);
        attachmentButton.setText("Photo");
        attachmentButton.setOnClickListener(view -> {
            if (attachmentsListener != null) {
                attachmentsListener.onAddAttachments();
            }
        });
        addView(attachmentButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageInput = new EditText(context);
        messageInput.addTextChangedListener(this);
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        messageSendButton = new Button(context);
        messageSendButton.setText("Send");
        messageSendButton.setEnabled(false);
        messageSendButton.setOnClickListener(view -> {
            if (inputListener != null && inputListener.onSubmit(input)) {
                messageInput.setText("");
            }
        });
        addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** Keeps the text to send; the send button is enabled while there is some. */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        input = s;
        messageSendButton.setEnabled(s != null && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    public interface InputListener {
        /** Returns true when the input was accepted, which clears the field. */
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }
}
