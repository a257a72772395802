package com.brivevex.tutu.thirdparty.rongcloud;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Both overrides return the defaults unchanged, so the panel matches DefaultExtensionModule. This
 * class does not add CouponPluginModule.
 */
public class CouponExtensionModule extends DefaultExtensionModule {

    public CouponExtensionModule() {
        super();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return super.getPluginModules(conversationType);
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
