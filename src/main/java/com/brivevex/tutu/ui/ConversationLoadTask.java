/*
 * Loads the private and system conversations from the chat client off the main thread and fills
 * the message fragment's list with them. The background step marks the fragment as loading and
 * fetches the list; the main-thread step clears the fragment's conversations and user cache, drops
 * command notification conversations, caches users found complete in the local database, and
 * collects the remaining target ids. Any collected ids go out in one user info request; otherwise
 * the list is redrawn here and refreshing stops.
 */
package com.brivevex.tutu.ui;

import android.os.AsyncTask;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.CommandNotificationMessage;

import java.util.ArrayList;
import java.util.List;

class ConversationLoadTask extends AsyncTask<Void, Void, List<Conversation>> {
  final FragmentMessage fragment;

  ConversationLoadTask(FragmentMessage fragment) {
    this.fragment = fragment;
  }

  @Override
  protected List<Conversation> doInBackground(Void[] params) {
    return queryConversations(params);
  }

  @Override
  protected void onPostExecute(List<Conversation> result) {
    handleConversations(result);
  }

  protected List<Conversation> queryConversations(Void... params) {
    fragment.loading = true;
    List<Conversation> result = RongIM.getInstance().getRongIMClient().getConversationList(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    return result;
  }

  protected void handleConversations(List<Conversation> result) {
    super.onPostExecute(result);
    fragment.conversations.clear();
    fragment.userCache.clear();
    // A null list from the client is treated as empty, so the fragment ends with no conversations.
    if (result == null) {
      result = new ArrayList<>();
    }
    StringBuffer userIds = new StringBuffer();
    List<Conversation> onlineConversations = new ArrayList<>();
    for (int i = 0; i < result.size(); i++) {
      Conversation conversation = result.get(i);
      if (conversation == null) {
        result.remove(i);
        continue;
      }
      if (conversation.getLatestMessage() instanceof CommandNotificationMessage) {
        //过滤掉命令行消息
        LogUtils.debug(fragment.tag, "检测到命令行消息……");
        onlineConversations.add(conversation);
        continue;
      }
      LogUtils.debug(fragment.tag, "发送人的ID " + conversation.getSenderUserId() + " 接收者 id ： " + conversation.getTargetId());
      User user = DbUtils.findUser(conversation.getTargetId());
      if (user == null) {//如果数据库木有
        userIds.append(conversation.getTargetId() + ",");
      } else {
        if (StringUtils.isEmpty(user.getHeadimg()) || StringUtils.isEmpty(user.getNickname())) {
          //缓存缺少昵称或头像时重新获取
          userIds.append(conversation.getTargetId() + ",");
        } else {
          // Complete users are both cached for the adapter and passed to the chat utilities'
          // setUserInfoProvider.
          fragment.userCache.put("" + user.getDmId(), user);
          RongCloudUtils.getRongCloudUtils().setUserInfoProvider(user);
        }
      }
    }
    result.removeAll(onlineConversations);//过滤掉命令行消息
    fragment.conversations.addAll(result);
    fragment.loading = false;
    if (userIds.length() > 0) {
      // Drops the trailing comma, so ids a and b are sent as "a,b".
      userIds.delete(userIds.length() - 1, userIds.length());
      //获取用户信息
      HttpUtils.getHttpUtils().getUsersInfo(userIds.toString(), 1, fragment);
    } else {
      // In this branch no request follows, so the list is finished here; the server time is
      // fetched only while it is still 0.
      fragment.messageList.setCanLoadMore(false);
      fragment.messageList.notifyDataSetChanged();
      fragment.messageList.setRefreshing(false);
      if (fragment.serverTime == 0) {
        HttpUtils.getHttpUtils().getServerTime(FragmentMessage.class.getSimpleName(), fragment);
      }
    }
  }
}
