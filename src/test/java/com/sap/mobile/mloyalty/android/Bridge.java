/*
 * Each call builds a prompt as cordova.js would and feeds it straight to the web view's chrome
 * client, which passes it to Cordova's prompt handler. Field order matters: the activity is set up
 * before the web view is looked up, and the bridge secret from gap_init is fetched before exec or
 * poll run.
 */
package com.sap.mobile.mloyalty.android;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.robolectric.Robolectric;

/** Plays the start page's part: starts MainActivity and talks to its plug-ins through Cordova's prompt bridge, as cordova.js does. */
public final class Bridge {
	public static final String START_PAGE = "file:///android_asset/www/index.html";

	public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	public final WebView webView = activity.findViewById(100);
	/**
	 * Field initializers run in declaration order, so webView is already set when this prompt
	 * runs.
	 */
	private final String secret = prompt("", "gap_init:0");
	private int callbacks;

	/** cordova.exec(success, fail, service, action, args): the answers Cordova sends at once, without their length prefix. */
	public String exec(String service, String action, String args) {
		// The counter is shared by all services of one Bridge, so a first call gives e.g.
		// FileViewer1 and a third gives FileViewer3.
		String callbackId = service + ++callbacks;
		return prompt(args, "gap:[" + secret + ",\"" + service + "\",\"" + action + "\",\"" + callbackId + "\"]");
	}

	/** The answers sent later, as cordova.js polls for them. */
	public String poll() {
		return prompt("", "gap_poll:" + secret);
	}

	private String prompt(String message, String defaultValue) {
		// The confirm callback does nothing because the answer is read straight from the result.
		JsPromptResult result = new JsPromptResult(r -> { });
		shadowOf(webView).getWebChromeClient().onJsPrompt(webView, START_PAGE, message, defaultValue, result);
		// Strips the leading length and space: "19 S01 FileViewer1 sOK" becomes "S01 FileViewer1
		// sOK".
		return result.getStringResult().replaceFirst("^\\d+ ", "");
	}
}
