// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// The chat screen: the conversation named by the activity's rong://.../conversation/<type>?targetId= data, shown
// as a list of the client's messages above an input bar. Custom messages are drawn by their registered
// MessageProvider; clicks go to the app's ConversationBehaviorListener first.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ConversationFragment extends Fragment {
    /**
     * The latest 200 messages are reloaded in full on every refresh and older history is never
     * paged in, unlike the SDK's list, which loads more as the user scrolls up.
     */
    private static final int HISTORY_COUNT = 200;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final List<IPluginModule> plugins = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private RongExtension extension;

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (message.getConversationType() == conversationType && TextUtils.equals(message.getTargetId(), targetId)
                    && isResumed()) {
                RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
                reload();
            }
            return false;
        }
    };

    public ConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        readConversation();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(view, position, false);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return onMessageClick(view, position, true);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        extension = new RongExtension(context, conversationType, targetId);
        extension.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        extension.getPluginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlugins();
            }
        });
        // A system conversation is read-only.
        extension.setVisibility(conversationType == Conversation.ConversationType.SYSTEM ? View.GONE : View.VISIBLE);
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        RongIMClient.registerKitListener(receiveListener);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null && targetId != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
        reload();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.unregisterKitListener(receiveListener);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IPluginModule plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Reads the conversation type (last path segment) and target (targetId parameter) from the intent data. */
    private void readConversation() {
        Uri data = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (data == null) {
            return;
        }
        targetId = data.getQueryParameter("targetId");
        String typeName = data.getLastPathSegment();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(typeName)) {
                conversationType = type;
            }
        }
    }

    private void reload() {
        messages.clear();
        if (conversationType != null && targetId != null) {
            messages.addAll(RongIMClient.getInstance().getLatestMessages(conversationType, targetId, HISTORY_COUNT));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void sendText() {
        String text = extension.getInputEditText().getText().toString();
        if (text.trim().length() == 0 || conversationType == null || targetId == null) {
            return;
        }
        extension.getInputEditText().setText("");
        // The sent message shows up only through reload after the server accepts it, and a failure
        // leaves just a toast, whereas the SDK lists it at once with a sending or failed state.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        reload();
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        if (getActivity() != null) {
                            android.widget.Toast.makeText(getActivity(), e.getMessage(),
                                    android.widget.Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showPlugins() {
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(conversationType);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        if (plugins.isEmpty()) {
            return;
        }
        // Plugins are offered as a plain list of titles and obtainDrawable is never called, unlike
        // the SDK's grid plugin board inside the input bar.
        String[] titles = new String[plugins.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = plugins.get(i).obtainTitle(context);
        }
        new AlertDialog.Builder(context).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                plugins.get(which).onClick(ConversationFragment.this, extension);
            }
        }).show();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean onMessageClick(View view, int position, boolean longClick) {
        Message message = messages.get(position);
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        if (listener != null) {
            boolean handled = longClick ? listener.onMessageLongClick(getActivity(), view, message)
                    : listener.onMessageClick(getActivity(), view, message);
            if (handled) {
                return true;
            }
        }
        IContainerItemProvider.MessageProvider provider = providerOf(message.getContent());
        if (provider != null) {
            View contentView = view.getTag() instanceof View ? (View) view.getTag() : view;
            if (longClick) {
                provider.onItemLongClick(contentView, position, message.getContent(), UIMessage.obtain(message));
            } else {
                provider.onItemClick(contentView, position, message.getContent(), UIMessage.obtain(message));
            }
            return true;
        }
        // There is no default long-press menu, so an unhandled long click just returns false,
        // while the SDK offers actions such as copy and delete.
        return false;
    }

    private static IContainerItemProvider.MessageProvider<?> providerOf(MessageContent content) {
        return content == null ? null : RongIM.getMessageTemplate(content.getClass());
    }

    /**
     * Text, location, image and voice messages with no registered template are shown as summary
     * text only, whereas the SDK draws images and map thumbnails and plays voice on click.
     */
    private static String summaryOf(MessageContent content) {
        if (content instanceof TextMessage) {
            // Text is not scanned for links, so onMessageLinkClick is never called here, unlike
            // the SDK's text rows.
            return ((TextMessage) content).getContent();
        } else if (content instanceof LocationMessage) {
            return "[位置] " + ((LocationMessage) content).getPoi();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof CommandNotificationMessage) {
            return ((CommandNotificationMessage) content).getData();
        }
        return content == null ? "" : content.getClass().getSimpleName();
    }

    /** One row: the sender's name (click = portrait click) above the message body. */
    private final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = messages.get(position);
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(sent ? Gravity.END : Gravity.START);
            row.setPadding(16, 8, 16, 8);

            final UserInfo user = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            // The sender appears by name instead of a portrait, and ProviderTag's showPortrait and
            // centerInHorizontal are never applied, unlike the SDK's rows.
            TextView nameView = new TextView(context);
            nameView.setText(user != null && user.getName() != null ? user.getName()
                    : (message.getSenderUserId() == null ? "" : message.getSenderUserId()));
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(context, conversationType, user);
                    }
                }
            });
            nameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    return listener != null && listener.onUserPortraitLongClick(context, conversationType, user);
                }
            });
            row.addView(nameView);

            View body;
            IContainerItemProvider.MessageProvider provider = providerOf(message.getContent());
            if (provider != null) {
                body = provider.newView(context, row);
                row.addView(body);
                provider.bindView(body, position, UIMessage.obtain(message));
            } else {
                TextView textView = new TextView(context);
                textView.setText(summaryOf(message.getContent()));
                body = textView;
                row.addView(body);
            }
            row.setTag(body);
            return row;
        }
    }
}
