/*
 * Shows the chat conversation list together with an entry for the newest information message,
 * refreshing the list from the RongCloud IM client and reacting to EventBus message and connection
 * events. onActivityCreated registers on the EventBus, reads the input type, builds the list once
 * and starts a conversation load. It also requests the first page of informations, but only when
 * the last successful fetch saved in preferences is at least 20 seconds old. Network responses
 * with request code 1 fill userCache and then fetch the server time (code 10), which is later used
 * to format the received time of the information entry. Opening a chat goes through the permission
 * annotations and needs selectedConversation and selectedHolder to be set before the permissions
 * are granted.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.request.ReqPageObj;
import com.brivevex.tutu.model.response.ResHTMessageObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.thirdparty.rongcloud.MessageEvent;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.customeview.swipe_layout.Attributes;
import com.brivevex.tutu.ui.customeview.swipe_layout.SwipeLayout;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 功能：消息列表
 */

@RuntimePermissions

public class FragmentMessage extends FragmentBase implements
        Handler.Callback {
    /**
     * Row and conversation to open once the chat permissions are granted; getChatPermission does
     * nothing unless both are non-null.
     */
    ConversationHolder selectedHolder;
    Conversation selectedConversation;
    /**
     * Guards loadConversations against starting a second load; in this class it is only read, and
     * reset to false in the branch where no IM client exists.
     */
    boolean loading;
    PullToRefreshRecyclerView<Conversation> messageList;
    /**
     * Taken from the adapter through getDatas in initRecyclerView, so it stays null until the list
     * is built; the message event handler uses that null to skip reloads.
     */
    List<Conversation> conversations;
    /**
     * Server time in milliseconds; 0 means not fetched yet, which makes a request-code-1 response
     * trigger a server time request.
     */
    long serverTime;
    private RelativeLayout officialMessageLayout;
    private TextView lastMessageView;
    private TextView receivedTimeView;
    /**
     * Compared with defaultType (1) in setToolbar: a fragment created with type 1 hides the
     * navigation button, while any other value, including 0 when no arguments were given, shows
     * it.
     */
    private int inputType;
    private final int defaultType = 1;
    /**
     * Users from request code 1, keyed by their DmId turned into a string, so a repeated id
     * replaces the earlier entry.
     */
    Map<String, User> userCache = new HashMap<>();
    private HttpRequest requestHelper;
    /**
     * Stores the type under "input_type", the same key onActivityCreated reads back into
     * inputType.
     */
    public static FragmentMessage newInstance(int type){
        FragmentMessage fragment = new FragmentMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("input_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the returned view is attached by the fragment
        // framework; the three lookups below belong to the official message entry at the top.
        contentView = inflater.inflate(R.layout.fragment_message, container, false);
        officialMessageLayout = (RelativeLayout) contentView
                .findViewById(R.id.layout_official_message);
        lastMessageView = (TextView) contentView.findViewById(R.id.lastMessageView);
        receivedTimeView = (TextView) contentView.findViewById(R.id.messageReceivedTimeView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onActivityCreated on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        if ((getArguments() != null)) {
            inputType = getArguments().getInt("input_type");
        }
        // Order matters: initRecyclerView must build messageList before loadConversations, whose
        // fallback branch uses it, and requestHelper must exist before requestInformationIfStale
        // sends through it.
        initRecyclerView();
        loadConversations();
        requestHelper = new HttpRequest(this);
        requestInformationIfStale();
        officialMessageLayout.setOnClickListener(new MessageEntryClickListener(this));
    }

    /**
     * Throttles the informations request to one per 20 seconds. Example: saved time 100000 ms and
     * now 115000 gives 15000, so nothing is sent; at 125000 the gap is 25000, so page 1 is
     * requested. The time is saved only in onRequestSuccess, so a failed request is retried on the
     * next resume.
     */
    private void requestInformationIfStale() {
        long j = PreferenceUtils.getLong("key_main_message_reflush_time");
        if ((System.currentTimeMillis() - j) >= 20000L) {
            ReqPageObj localReqPageObj = new ReqPageObj();
            localReqPageObj.setPageIndex("1");
            localReqPageObj.needAuth();
            requestHelper.GET("v1.0/information/informations", localReqPageObj);
        }
    }

    /**
     * Builds the adapter view only on the first call, so calling it again on a CONNECTED event
     * adds no second list to the container. Swiping uses Multiple mode on R.id.swipeLayout.
     * Load-more and the footer are turned off because each load fetches all conversations at once.
     */
    private void initRecyclerView() {
        RelativeLayout container = (RelativeLayout) contentView.findViewById(R.id.framentMessageContainer);
        if (messageList == null) {
            messageList = new MessageListAdapter(this, activity);
            messageList.setSwipeAdapter(Attributes.Mode.Multiple, R.id.swipeLayout);
            messageList.setCanLoadMore(false);
            conversations = messageList.getDatas();
            container.addView(messageList);
            messageList.notifyDataSetChanged();
            messageList.setFooterViewVisiable(false);
        }
    }
    /**
     * Runs once all six permissions are held. It starts a private chat with the selected
     * conversation's target id and hides that row's unread badge.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void getChatPermission() {
        if (selectedConversation != null && selectedHolder != null) {
            RongCloudUtils.getRongCloudUtils().startPrivateChat(activity, selectedConversation.getTargetId());
            selectedHolder.unreadCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a yes/no dialog explaining the permissions; the listener receives the
     * PermissionRequest so it can go on with the request or cancel it.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void showRationaleForChat(PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_store_camera_audio_permission),
                    new PermissionRationaleDialogListener(this, request));
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void onChatDenied() {
        // Shown when any of the chat permissions is refused; no chat is started.
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_location_store_camera_audio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to ChatPermissionHelper so the annotated
        // grant, rationale and denial methods above can be reached.
        ChatPermissionHelper.onChatPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The informations check runs on every resume, even while the fragment is hidden. The
        // toolbar and the conversation reload only happen when the fragment is visible and
        // toolbarState exists.
        requestInformationIfStale();
        if (!isHidden() && toolbarState != null) {
            setToolbar();
            activity.setOnBackPressedListener(this);
            if (messageList != null) loadConversations();
        }
    }


    /**
     * 设置 ToolBar值
     */
    @Override
    public void setToolbar() {
        // Navigation is shown by default and hidden only when inputType equals defaultType.
        // Example: newInstance(1) gives no navigation button, and newInstance(2) shows it.
        toolbarState.showNavigation = true;
        if (inputType == defaultType) {
            toolbarState.showNavigation = false;
        }
        toolbarState.showRightIcon = false;
        toolbarState.showSearch = false;
        toolbarState.showRightText = false;
        toolbarState.showTitle = true;
        toolbarState.menuRes = 0;
        toolbarState.title = getString(R.string.message);
        activity.setOnBackPressedListener(this);
        super.setToolbar();
    }

    /**
     * 消息接收
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Received and sent messages both reload the whole list; the reload is skipped while
        // conversations is null, that is, before initRecyclerView has run. Every non-null event
        // type is logged.
        if (event != null) {
            MessageEvent.EVENT_TYPE eventType = event.getEventType();
            switch (eventType) {
                case RECEIVE_MESSAGE:
                case SENT_MESSAGE:
                    if (conversations != null) {
                        loadConversations();
                    }
                    break;
                default:
                    break;
            }
            LogUtils.d(tag, "融云消息事件： " + eventType);
        }
    }

    /**
     * 连接状态改变
     *
     * @param connectionStatus
     */
    @Subscribe
    public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Only CONNECTED changes the UI: it closes the loading indicator, makes sure the list
        // exists and hides the activity's warning view. Other statuses are only logged.
        if (connectionStatus != null) {
            LogUtils.d("network", connectionStatus.getMessage());
            switch (connectionStatus) {
                case CONNECTED:
                    dismissLoading();
                    initRecyclerView();
                    if (activity != null) activity.showWarningView(false, null);
                    break;
                default:
                    break;
            }
            LogUtils.d(tag, "融云消息事件连接状态改变事件： " + connectionStatus.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取对话列表
     */
    final void loadConversations() {
        // Skipped while a load is marked as running. With an IM client available the loading is
        // handed to ConversationLoadTask. Without one the list is just redrawn with its current
        // data and the refresh indicator is stopped.
        if (!loading) {
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                ConversationLoadTask localConversationLoadTask = new ConversationLoadTask(this);
                localConversationLoadTask.execute();
            } else {
                messageList.notifyDataSetChanged();
                messageList.setCanLoadMore(false);
                messageList.setRefreshing(false);
                loading = false;
            }
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        super.onNetworkResponse(requestCode, result);
        // Any non-zero result code only stops the refresh indicator. Code 0 with a request code
        // other than 1 or 10 does nothing beyond the base class.
        if (result.getCode() == 0) {
            List<User> userList;
            switch (requestCode) {
                // Request code 1 caches each returned user, calls
                // RongCloudMessageService.setUserInfo, stops the refresh and requests the server
                // time while it is still 0; a null user list skips only the caching step.
                case 1:
                    userList = result.getObjectList(result.getObjectString("users"), User.class);
                    if (userList != null) {
                        for (User user : userList) {
                            LogUtils.d(tag, " 获取到的用户信息： " + user.getDmId());
                            userCache.put(user.getDmId() + "", user);
                        }
                        RongCloudMessageService.setUserInfo();
                    }
                    messageList.setCanLoadMore(false);
                    messageList.notifyDataSetChanged();
                    messageList.setRefreshing(false);
                    if (serverTime == 0)
                        HttpUtils.getHttpUtils().getServerTime(FragmentMessage.class.getSimpleName(), this);
                    break;
                // Request code 10 parses the response data as milliseconds and redraws the list; a
                // parse error is logged and serverTime keeps its old value.
                case 10:
                    try {
                        serverTime = Long.parseLong(result.getData());
                        messageList.notifyDataSetChanged();
                    } catch (Exception ex) {
                        LogUtils.e(tag, "解析服务器时间出错： " + ex.getMessage());
                    }
                    break;
            }
        } else {
            messageList.setCanLoadMore(false);
            messageList.notifyDataSetChanged();
            messageList.setRefreshing(false);
        }
    }

    @Override
    public void onRequestSuccess(String url, ResObj result, boolean isFinish) {
        super.onRequestSuccess(url, result, isFinish);
        // Only a successful informations response counts: it saves the fetch time used by
        // requestInformationIfStale. When the data is a non-empty list, it fills the entry with
        // the first item's content and its time relative to serverTime. Non-list data or an empty
        // list leaves the texts as they were.
        if ("v1.0/information/informations".equals(url)
                &&  ResObj.CODE_SUCCESS
                == result.getCode()) {
            PreferenceUtils.putLong("key_main_message_reflush_time", System.currentTimeMillis());
            List<ResHTMessageObj> dataList = null;
            if (result.getData() instanceof List) dataList = (List<ResHTMessageObj>) result.getData();
            if (dataList != null && dataList.size() > 0) {
                lastMessageView.setText(dataList.get(0).getContent());
                receivedTimeView.setText(StringUtils.getOperaTime(serverTime, dataList.get(0).getCrtime()));
            }
        }
    }

    /**
     * 消息会话列表holder
     */
    class ConversationHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        ImageView headImageView;
        TextView nicknameView;
        TextView lastMessageView;
        TextView receivedTimeView;
        TextView unreadCountView;
        TextView deleteView;

        public ConversationHolder(View itemView) {
            super(itemView);
            itemView.setVisibility(View.INVISIBLE);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            headImageView = (ImageView) itemView.findViewById(R.id.headImageView);
            nicknameView = (TextView) itemView.findViewById(R.id.nicknameView);
            lastMessageView = (TextView) itemView.findViewById(R.id.lastMessageView);
            deleteView = (TextView) itemView.findViewById(R.id.deleteView);
            unreadCountView = (TextView) itemView.findViewById(R.id.unreadMessageCountView);
            receivedTimeView = (TextView) itemView.findViewById(R.id.messageReceivedTimeView);
        }
    }

}
