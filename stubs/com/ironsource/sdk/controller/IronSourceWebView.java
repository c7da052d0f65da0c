/*
 * A WebView with the callback interfaces and static accessors used elsewhere. The constructor
 * drops its callback, every listener, target and delegate getter returns null, the log tag is
 * fixed, and all other methods do nothing.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

import unnamed.AdEnums;
import unnamed.AdUnitEventListener;
import unnamed.AppContext;
import unnamed.CommandData;
import unnamed.ContextInfo;
import unnamed.ControllerCallback;
import unnamed.EventHub;
import unnamed.EventListener;
import unnamed.OfferwallListener;
import unnamed.SdkEnums;
import unnamed.WebCommandHost;

// Stand-in for the IronSource SDK's IronSourceWebView: only the members this project's files call.
public class IronSourceWebView extends WebView {

    public interface CommandCallback {
        void onCommand(String command, WebCommandHost.Listener listener, CommandData data);
    }

    public interface MessageTarget {
        void sendMessage(String message);
    }

    public interface ProductListener {
        void onInitFail(SdkEnums.ProductType type, String placement, String message);
    }

    public static class JSInterface {
        public IronSourceWebView webView;
    }

    public IronSourceWebView(Context context, ControllerCallback callback) {
        super(context);
    }

    public static void handleCommand(IronSourceWebView webView, String command, WebCommandHost.Listener listener, CommandData data) {
    }

    public static AdUnitEventListener getAdUnitListener(IronSourceWebView webView, AdEnums.AdUnitType type) {
        return null;
    }

    public static MessageTarget getMessageTarget(IronSourceWebView webView) {
        return null;
    }

    public static String getLogTag(IronSourceWebView webView) {
        return "IronSourceWebView";
    }

    public static ProductListener getProductListener(IronSourceWebView webView) {
        return null;
    }

    public static OfferwallListener getOfferwallListener(IronSourceWebView webView) {
        return null;
    }

    public void addJSInterface(AppContext context) {
    }

    public void addJSInterface(ContextInfo info) {
    }

    public void addJSInterface(EventHub hub) {
    }

    public void registerConnectionReceiver(Activity activity) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void downloadController() {
    }

    public EventListener getControllerDelegate() {
        return null;
    }
}
