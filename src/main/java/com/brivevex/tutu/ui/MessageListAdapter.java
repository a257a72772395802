/*
 * Binds the message fragment's conversation list to swipeable rows, reading the fragment's
 * conversations and userCache that ConversationLoadTask fills. Each row gets a delete action and a
 * click action chosen by conversation type, then the unread badge, a preview of the latest
 * message, and that message's time measured against the fragment's server time. Pull to refresh
 * reloads the conversations through the fragment, and loading more does nothing.
 */
package com.brivevex.tutu.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.thirdparty.rongcloud.CouponMessage;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.customeview.swipe_layout.SwipeLayout;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

class MessageListAdapter extends PullToRefreshRecyclerView<Conversation> {
  final FragmentMessage fragment;

  MessageListAdapter(FragmentMessage fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
    // Rows are revealed by dragging from the right edge, with the hidden view laid under the row
    // content.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_message_item, parent, false);
    SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout);
    swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
    swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
    return fragment.new ConversationHolder(view);
  }

  @Override
  public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Positions outside the list are skipped, which keeps a stale bind after a delete or reload
    // from throwing on get.
    if (position < 0 || position >= fragment.conversations.size()) {
      return;
    }
    Conversation conversation = fragment.conversations.get(position);
    holder.itemView.setVisibility(View.VISIBLE);
    User user = fragment.userCache.get("" + conversation.getTargetId());
    final FragmentMessage.ConversationHolder viewHolder = (FragmentMessage.ConversationHolder) holder;
    final Conversation.ConversationType type = conversation.getConversationType();
    viewHolder.deleteView.setOnClickListener(new ConversationDeleteListener(this, conversation));
    switch (type) {
      case SYSTEM:
        viewHolder.itemView.setOnClickListener(new SystemChatClickListener(this, conversation, viewHolder));
        break;
      case PRIVATE:
        // A private conversation whose user is not cached yet is left unbound past this point, so
        // it gets no click action, name, avatar, badge or preview.
        if (user == null) {
          return;
        }
        //进入聊天页面
        viewHolder.itemView.setOnClickListener(new PrivateChatClickListener(this, conversation, viewHolder, user));
        viewHolder.nicknameView.setText(user.getNickname());
        ImageLoader.getInstance().displayImage(user.getHeadimg(), viewHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(5));
        break;
      default:
        break;
    }
    if (conversation.getUnreadMessageCount() == 0) {
      viewHolder.unreadCountView.setVisibility(View.GONE);
    } else {
      viewHolder.unreadCountView.setVisibility(View.VISIBLE);
      viewHolder.unreadCountView.setText("" + conversation.getUnreadMessageCount());
    }
    MessageContent content = conversation.getLatestMessage();
    //最新消息预览
    if (content != null) {
      // The preview depends on type: system conversations always read as the system message text,
      // and text messages show their content. Map, voice, image and coupon messages show a fixed
      // label, and any other content shows nothing.
      String lastMsgPreview = conversation.getConversationType() == Conversation.ConversationType.SYSTEM ? "系统消息" : //系统消息
        (content instanceof TextMessage) ? ((TextMessage) content).getContent() : //文本消息
          (content instanceof LocationMessage) ? "[地图]" : //地图消息
            (content instanceof VoiceMessage) ? "[语音]" : //语音消息
              (content instanceof ImageMessage) ? "[图片]" : //图片消息
                (content instanceof CouponMessage) ? "优惠券消息" : ""; //优惠券消息
      viewHolder.lastMessageView.setText(lastMsgPreview);
      // Takes the later of the received and sent times; for received 1000 and sent 800 the
      // difference is positive, so 1000 is shown.
      long lastSentMsgTime = conversation.getReceivedTime() - conversation.getSentTime() > 0 ? conversation.getReceivedTime() : conversation.getSentTime();
      viewHolder.receivedTimeView.setText(StringUtils.getOperaTime(fragment.serverTime, lastSentMsgTime));
    }
  }

  @Override
  public void onLoadMore() {

  }

  @Override
  public int getBaseItemViewType(int position) {
    // Returning the position makes every row its own view type, so a holder is only reused at the
    // same position.
    return position;
  }

  @Override
  public void onRefreshing() {
    fragment.loadConversations();
  }
}
