package com.renvovia.plugin;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class NativeKeyBoard extends CordovaPlugin {
    public void closeNativeKeyBoard(){
    	InputMethodManager inputManager = (InputMethodManager) this.cordova.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    	inputManager.hideSoftInputFromWindow(this.webView.getWindowToken(), 0);
    	}

	public PluginResult execute(String action, JSONArray args, String callbackId) {
    	Log.d("Testing", "Came here..............");
    	 PluginResult result = null;
        if (action.equals("closeKeyBoard")) {
            closeNativeKeyBoard();
            result = new PluginResult(PluginResult.Status.OK, "Done");
        } else {
            result = new PluginResult(PluginResult.Status.INVALID_ACTION);
       }
        return result;
    }
}
