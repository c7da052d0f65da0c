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

    public interface u420 {
        void ਫ(String command, WebCommandHost.Listener listener, CommandData data);
    }

    public interface MessageTarget {
        void ԟ(String message);
    }

    public interface ProductListener {
        void ਫ(SdkEnums.ProductType type, String placement, String message);
    }

    public static class u51f {
        public IronSourceWebView this$0;
    }

    public IronSourceWebView(Context context, ControllerCallback callback) {
        super(context);
    }

    public static void ਫ(IronSourceWebView webView, String command, WebCommandHost.Listener listener, CommandData data) {
    }

    public static AdUnitEventListener ਫ(IronSourceWebView webView, AdEnums.AdUnitType type) {
        return null;
    }

    public static MessageTarget ಈ(IronSourceWebView webView) {
        return null;
    }

    public static String ԗ(IronSourceWebView webView) {
        return "IronSourceWebView";
    }

    public static ProductListener ས(IronSourceWebView webView) {
        return null;
    }

    public static OfferwallListener ř(IronSourceWebView webView) {
        return null;
    }

    public void ਫ(AppContext context) {
    }

    public void ਫ(ContextInfo info) {
    }

    public void ਫ(EventHub hub) {
    }

    public void ԟ(Activity activity) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void Р() {
    }

    public EventListener getControllerDelegate() {
        return null;
    }
}
