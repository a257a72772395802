// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// The conversation input bar: a text box, a "+" button for the plugins and a send button.
package io.rong.imkit;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final EditText inputView;
    private final Button pluginButton;
    private final Button sendButton;

    public RongExtension(Context context, Conversation.ConversationType conversationType, String targetId) {
        super(context);
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        pluginButton = new Button(context);
        pluginButton.setText("+");
        addView(pluginButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputView = new EditText(context);
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return inputView;
    }

    public Button getPluginButton() {
        return pluginButton;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
