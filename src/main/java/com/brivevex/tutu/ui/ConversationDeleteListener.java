/*
 * Deletes one conversation from its list row: it removes the conversation from the chat client's
 * store, then from the fragment's list, and tells the list adapter that one row left at its old
 * index.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class ConversationDeleteListener implements View.OnClickListener {
  final MessageListAdapter adapter;

  final Conversation conversation;

  ConversationDeleteListener(MessageListAdapter adapter, Conversation conversation) {
    this.adapter = adapter;
    this.conversation = conversation;
  }

  @Override
  public void onClick(View v) {
    RongIM.getInstance().getRongIMClient().removeConversation(conversation.getConversationType(), conversation.getTargetId());
    // The index is read before removal, because once removed the conversation can no longer be
    // found in the list.
    int selectIndex = adapter.fragment.conversations.indexOf(conversation);
    adapter.fragment.conversations.remove(conversation);
    LogUtils.info(adapter.fragment.tag, "删除……………………" + selectIndex + "  " + conversation.getConversationType().getValue());
    adapter.fragment.messageList.getAdapter().notifyItemRangeRemoved(selectIndex, 1);
  }
}
