/*
 * Opens the native date picker through Bridge and checks the date both ways. The request answers
 * nothing at once, and the dialog starts on the month/day/year date from args. After the user
 * confirms, the picked date arrives later through poll as year/month/day with a 1-based month.
 * Without a date the dialog starts on today.
 */
package com.renvovia.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;

import com.sap.mobile.mloyalty.android.Bridge;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeAndroidDatePickerPluginTest {
	@Test
	public void thePickedDateReachesTheCaller() {
		Bridge page = new Bridge();

		// An empty answer means nothing was sent back yet; the result waits for the user.
		assertEquals("", page.exec("NativeAndroidDatePickerPlugin", "displayAndroidDatePicker", "[{\"date\":\"12/25/2026\"}]"));
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.DECEMBER is 0-based, so the 12 from args was shifted down by one.
		assertDate(2026, Calendar.DECEMBER, 25, dialog.getDatePicker());

		dialog.getDatePicker().updateDate(2027, Calendar.JANUARY, 3);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work the click queued, so the result is in place before polling.
		shadowOf(Looper.getMainLooper()).idle();
		// January, 0 in the picker, is reported as 1.
		assertEquals("S01 NativeAndroidDatePickerPlugin1 s2027/1/3", page.poll());
	}

	@Test
	public void withoutADateThePickerOpensOnToday() {
		Bridge page = new Bridge();

		page.exec("NativeAndroidDatePickerPlugin", "displayAndroidDatePicker", "[{}]");
		Calendar today = Calendar.getInstance();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker());
	}

	/**
	 * Picker months are 0-based like Calendar's, so callers pass Calendar constants.
	 */
	private static void assertDate(int year, int month, int day, DatePicker picker) {
		assertEquals(year, picker.getYear());
		assertEquals(month, picker.getMonth());
		assertEquals(day, picker.getDayOfMonth());
	}
}
