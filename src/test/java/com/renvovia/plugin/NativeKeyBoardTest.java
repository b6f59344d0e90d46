/*
 * Checks NativeKeyBoard through Bridge: closeKeyBoard must hide a soft keyboard shown for the
 * Cordova web view and answer Done, and any other action is refused. Robolectric's shadow
 * InputMethodManager records visibility, so the keyboard is shown first.
 */
package com.renvovia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.sap.mobile.mloyalty.android.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeKeyBoardTest {
	@Test
	public void closeKeyBoardHidesTheSoftKeyboard() {
		Bridge page = new Bridge();
		InputMethodManager keyboard = (InputMethodManager) page.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(page.webView, 0);
		// Proves the keyboard is up, so the later check shows closeKeyBoard hid it.
		assertTrue(shadowOf(keyboard).isSoftInputVisible());

		assertEquals("S01 NativeKeyBoard1 sDone", page.exec("NativeKeyBoard", "closeKeyBoard", "[]"));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void anotherActionIsInvalid() {
		// A fresh Bridge starts its callback count at one, hence NativeKeyBoard1.
		assertEquals("F07 NativeKeyBoard1 sInvalid action", new Bridge().exec("NativeKeyBoard", "openKeyBoard", "[]"));
	}
}
