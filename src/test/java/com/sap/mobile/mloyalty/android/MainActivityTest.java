/*
 * Starts MainActivity through Bridge and checks that the start page was loaded and that each
 * plug-in name the other tests use resolves to its own class in Cordova's plugin manager, so a
 * wrong mapping fails here rather than as an invalid action elsewhere.
 */
package com.sap.mobile.mloyalty.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renvovia.plugin.FileViewer;
import com.renvovia.plugin.NativeAndroidDatePickerPlugin;
import com.renvovia.plugin.NativeKeyBoard;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startLoadsTheStartPageAndResolvesEachPlugin() {
		Bridge page = new Bridge();

		assertEquals(Bridge.START_PAGE, shadowOf(page.webView).getLastLoadedUrl());
		// The cast holds because the view Bridge found is Cordova's own web view.
		PluginManager plugins = ((CordovaWebView) page.webView).pluginManager;
		assertEquals(FileViewer.class, plugins.getPlugin("FileViewer").getClass());
		assertEquals(NativeAndroidDatePickerPlugin.class, plugins.getPlugin("NativeAndroidDatePickerPlugin").getClass());
		assertEquals(NativeKeyBoard.class, plugins.getPlugin("NativeKeyBoard").getClass());
	}
}
