// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// The kit's built-in module: a location plugin (uses the app's RongIM.LocationProvider) and no emoticon tabs.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class DefaultExtensionModule implements IExtensionModule {

    public DefaultExtensionModule() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        // This stub adds only the location plugin, and only in private chats. The kit's own module
        // also offers an image plugin, so no picture button appears with this stub.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            plugins.add(new LocationPlugin());
        }
        return plugins;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // This list is always empty, so no emoji panel appears. The kit's own module returns its
        // emoji tab here.
        return new ArrayList<>();
    }

    /** Asks the app's location provider for a place and sends it into the open conversation. */
    private static final class LocationPlugin implements IPluginModule {
        @Override
        public Drawable obtainDrawable(Context context) {
            return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_mylocation);
        }

        @Override
        public String obtainTitle(Context context) {
            return "位置";
        }

        @Override
        public void onClick(final Fragment currentFragment, final RongExtension extension) {
            final Context context = currentFragment.getActivity();
            RongIM.LocationProvider provider = RongIM.getLocationProvider();
            if (provider == null || context == null || extension == null) {
                if (context != null) {
                    Toast.makeText(context, "无法获取位置", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            provider.onStartLocation(context, new RongIM.LocationProvider.LocationCallback() {
                @Override
                public void onSuccess(LocationMessage message) {
                    RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(),
                            extension.getConversationType(), message), null, null, null);
                }

                @Override
                public void onFailure(String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The provider answers through its callback.
        }
    }
}
