/*
 * Drives the FileViewer plug-in through Bridge with a base-64 PDF payload and checks both its
 * success path and its failures. On success the decoded bytes must land in bill.pdf under the
 * files dir and be offered to a viewer by an ACTION_VIEW intent. The error test has Robolectric
 * resolve activities, so with no viewer the payload's error text shows as a toast; empty args and
 * an unknown action come back as failure answers.
 */
package com.renvovia.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.sap.mobile.mloyalty.android.Bridge;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileViewerTest {
	private static final byte[] PDF = "%PDF-1.4 bill".getBytes();
	/**
	 * One JSON args array: the base-64 data (NO_WRAP keeps line breaks out of the JSON string) and
	 * the error text the plug-in toasts when no viewer opens.
	 */
	private static final String BILL = "[{\"data\":\"" + Base64.encodeToString(PDF, Base64.NO_WRAP) + "\",\"error\":\"No PDF viewer\"}]";

	@Before
	public void forgetTheFilesDirOfAnEarlierTest() throws Exception {
		// FileProvider caches its roots per authority; each Robolectric test has its own files dir
		Field cache = FileProvider.class.getDeclaredField("sCache");
		// sCache is a private static field of FileProvider, so it is opened by reflection before
		// clearing.
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void displayFileSavesTheBillAndOpensIt() throws Exception {
		Bridge page = new Bridge();

		// A fresh Bridge counts callbacks from one, hence the id FileViewer1.
		assertEquals("S01 FileViewer1 sOK", page.exec("FileViewer", "displayFile", BILL));
		File bill = new File(page.activity.getFilesDir(), "bill.pdf");
		assertArrayEquals(PDF, Files.readAllBytes(bill.toPath()));
		// getNextStartedActivity hands back the intent that startActivity received.
		Intent intent = shadowOf(page.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		// handed on as content:// with a read grant, not as a world-readable file
		assertEquals("content", intent.getData().getScheme());
		// Masking tests only the grant bit, whatever other flags the intent carries.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Reading the URI back through the content resolver proves the FileProvider path maps to
		// bill.pdf.
		try (InputStream viewed = page.activity.getContentResolver().openInputStream(intent.getData())) {
			assertArrayEquals(PDF, viewed.readAllBytes());
		}
	}

	@Test
	public void displayFileErrors() {
		Bridge page = new Bridge();
		// With activity checks on, startActivity throws when nothing resolves the intent, which is
		// how the no-viewer path is reached while the call still answers OK.
		shadowOf(page.activity.getApplication()).checkActivities(true);

		assertEquals("S01 FileViewer1 sOK", page.exec("FileViewer", "displayFile", BILL));
		assertEquals("No PDF viewer", ShadowToast.getTextOfLatestToast());
		// Without a first object in args the call is refused as an invalid action.
		assertEquals("F07 FileViewer2 sInvalid action", page.exec("FileViewer", "displayFile", "[]"));
		// Failed calls still use up callback ids, so this one is FileViewer3.
		assertEquals("F07 FileViewer3 sInvalid action", page.exec("FileViewer", "printFile", BILL));
		// A single character is too short to decode as base-64, so the decoder's message comes
		// back as the error.
		assertEquals("F09 FileViewer4 sbad base-64", page.exec("FileViewer", "displayFile", "[{\"data\":\"A\"}]"));
	}
}
