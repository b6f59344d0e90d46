/*
 * Hides the soft keyboard when JavaScript calls the closeKeyBoard action and reports the outcome
 * on the given callback.
 */
package com.renvovia.plugin;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class NativeKeyBoard extends CordovaPlugin {
    public void closeNativeKeyBoard(){
    	InputMethodManager inputManager = (InputMethodManager) this.cordova.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    	// The web view's window token tells the input method manager which window's keyboard to
    	// hide; 0 passes no hide flags.
    	inputManager.hideSoftInputFromWindow(this.webView.getWindowToken(), 0);
    	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
    	Log.d("Testing", "Came here..............");
    	 PluginResult result;
        if (action.equals("closeKeyBoard")) {
            closeNativeKeyBoard();
            result = new PluginResult(PluginResult.Status.OK, "Done");
        } else {
            result = new PluginResult(PluginResult.Status.INVALID_ACTION);
       }
        callbackContext.sendPluginResult(result);
        // Returns true even for unknown actions, because INVALID_ACTION has already been sent as
        // the result.
        return true;
    }
}
