/*
 * Thin static wrappers over EventBus's default instance: register or unregister subscribers, and
 * post ZMessageEvent objects either normally or as sticky events kept for later sticky
 * subscribers.
 */
package com.mirodex.qudong.utils;

import com.mirodex.qudong.bean.eventbus.ZMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber)
    {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber)
    {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(ZMessageEvent event)
    {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(ZMessageEvent event)
    {
        EventBus.getDefault().postSticky(event);
    }

}
