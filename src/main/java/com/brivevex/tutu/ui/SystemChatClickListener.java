/*
 * Opens the system chat for the row's conversation through the chat utilities, hides the row's
 * unread badge, and reloads the fragment's conversations.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.utils.RongCloudUtils;

import io.rong.imlib.model.Conversation;

class SystemChatClickListener implements View.OnClickListener {
  final MessageListAdapter adapter;

  final Conversation conversation;

  final FragmentMessage.ConversationHolder holder;

  SystemChatClickListener(MessageListAdapter adapter, Conversation conversation, FragmentMessage.ConversationHolder holder) {
    this.adapter = adapter;
    this.conversation = conversation;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    RongCloudUtils.getRongCloudUtils().startSystemChat(adapter.fragment.activity, conversation.getTargetId());
    // The badge is hidden at once, so it disappears before the reload rebinds the row.
    holder.unreadCountView.setVisibility(View.GONE);
    adapter.fragment.loadConversations();
  }
}
