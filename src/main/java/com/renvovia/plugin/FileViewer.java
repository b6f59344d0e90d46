/*
 * Decodes a Base64 PDF sent from JavaScript, writes it to the app's private files directory and
 * opens it in an external viewer through an ACTION_VIEW intent. The single options object carries
 * the data and a message that is toasted when no app handles PDFs, and every path sends exactly
 * one plugin result.
 */
package com.renvovia.plugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class FileViewer extends CordovaPlugin {
	private CallbackContext callBackId;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {

		this.callBackId = callbackContext;
		try {
			// Exactly one argument is accepted; any other count is reported as INVALID_ACTION
			// before the action name is even checked.
			if (args.length() != 1) {
				PluginResult result = new PluginResult(
						PluginResult.Status.INVALID_ACTION);
				callBackId.sendPluginResult(result);
				return false;
			} else if (action.equals("displayFile")) {
				JSONObject options = args.getJSONObject(0);
				String data = null;
				String error = null;

				if(options.has("error")) error = options.getString("error");
				if(options.has("data")) data = options.getString("data");


				byte[] bytes = Base64.decode(data, Base64.DEFAULT);
				String FILENAME = "bill.pdf";
				// MODE_PRIVATE truncates the same fixed file on every call, so each new document
				// replaces the previous one.
				FileOutputStream fos = this.cordova.getActivity().openFileOutput(FILENAME, Context.MODE_PRIVATE);
				fos.write(bytes);
				fos.flush();
				fos.close();


				String filepath = this.cordova.getActivity().getFilesDir() + "/" + FILENAME;

				final File file = new File(filepath);

				if(file.exists()) {
					// The authority is the package name plus ".fileprovider"; it must match a
					// FileProvider declared in the manifest, otherwise getUriForFile throws and
					// the catch below reports ERROR.
					Uri path = FileProvider.getUriForFile(this.cordova.getActivity(), this.cordova.getActivity().getPackageName() + ".fileprovider", file);

					Intent intent = new Intent( Intent.ACTION_VIEW );
					intent.setDataAndType( path, "application/pdf" );
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The viewer app cannot read private files directly, so this flag lets it read
					// through the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					try {
						this.cordova.getActivity().startActivity(intent);
					} catch(ActivityNotFoundException e) {
						Toast.makeText(cordova.getActivity(), error,Toast.LENGTH_SHORT).show();
					}
				}

				PluginResult result = new PluginResult(
						PluginResult.Status.OK);
				callBackId.sendPluginResult(result);

				return true;

			} else {
				PluginResult result = new PluginResult(
						PluginResult.Status.INVALID_ACTION);
				callBackId.sendPluginResult(result);
				return false;
			}
		} catch (Exception e) {
			PluginResult result = new PluginResult(
					PluginResult.Status.ERROR, e.getMessage());
			callBackId.sendPluginResult(result);
		}
		return false;
	}
}
