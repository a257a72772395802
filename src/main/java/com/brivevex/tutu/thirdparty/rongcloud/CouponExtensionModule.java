/*
 * Extends RongCloud's default extension module but changes only the plugin list; emoticon tabs
 * pass through unchanged.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * The chat's extension panel: the default plugins plus the coupon plugin (CouponPluginModule).
 */
public class CouponExtensionModule extends DefaultExtensionModule {

    public CouponExtensionModule() {
        super();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The list from the default module is extended in place, so the coupon entry always comes
        // after the default plugins for every conversation type. A fresh CouponPluginModule is
        // built on each call.
        List<IPluginModule> modules = super.getPluginModules(conversationType);
        modules.add(new CouponPluginModule(RongContext.getInstance()));
        return modules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
