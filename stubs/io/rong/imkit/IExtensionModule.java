// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// A module that adds plugins (buttons of the input bar) and emoticon tabs to a conversation screen.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The kit's interface also declares lifecycle callbacks such as onInit, onConnect,
 * onAttachedToExtension, onReceivedMessage and onDisconnect. This stub declares only the two list
 * methods.
 */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    List<IEmoticonTab> getEmoticonTabs();
}
