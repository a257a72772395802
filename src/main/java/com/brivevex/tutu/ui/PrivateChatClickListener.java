/*
 * Starts opening a private chat from its row: it records the row's conversation and holder as the
 * fragment's selection, runs the chat permission check, and saves the user's nickname under
 * chat_title in preferences.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.PreferenceUtils;

import io.rong.imlib.model.Conversation;

class PrivateChatClickListener implements View.OnClickListener {
  final MessageListAdapter adapter;

  final Conversation conversation;

  final FragmentMessage.ConversationHolder holder;

  final User user;

  PrivateChatClickListener(MessageListAdapter adapter, Conversation conversation, FragmentMessage.ConversationHolder holder, User user) {
    this.adapter = adapter;
    this.conversation = conversation;
    this.holder = holder;
    this.user = user;
  }

  @Override
  public void onClick(View v) {
    adapter.fragment.selectedConversation = conversation;
    adapter.fragment.selectedHolder = holder;
    ChatPermissionHelper.requestChatPermission(adapter.fragment);
    // When all permissions are already held, getChatPermission has run before the nickname is
    // saved here.
    PreferenceUtils.putString("chat_title", user.getNickname());
  }
}
