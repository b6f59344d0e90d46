/*
 * Shows a native date picker dialog on the UI thread, preset from a month/day/year string, and
 * later reports the picked date back to JavaScript. execute keeps the callback open with a
 * NO_RESULT, so the listener can send the final OK on the same stored callback once the user
 * confirms a date.
 */
package com.renvovia.plugin;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAndroidDatePickerPlugin extends CordovaPlugin {
	/**
	 * Shared between execute and the listener; each newer execute call replaces it, so the
	 * listener answers only the latest caller.
	 */
	private CallbackContext callBackId;
	//OnDateSetListener method
	private DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker datePickerView, int yearValueForDateDialog, int monthValueForDateDialog, int dayValueForDateDialog)
		{		String returnDateValue=yearValueForDateDialog+"/"+(monthValueForDateDialog+1)+"/"+dayValueForDateDialog;
		PluginResult result = new PluginResult(PluginResult.Status.OK,returnDateValue);
		callBackId.sendPluginResult(result);
		}
	};

	@Override
	public boolean execute(String action, JSONArray data,
			CallbackContext callBackId) {
		this.callBackId=callBackId;
		displayDatePicker(action, data);

		PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
		result.setKeepCallback(true);
		callBackId.sendPluginResult(result);

		return true;
	}

	public void displayDatePicker(String action, JSONArray jsonData){

		int yearValueForDateDialog=-1;  //desired year for calendar to be set, -1 indicates today
		int monthValueForDateDialog=-1; //desired month for calendar to be set, -1 indicates today
		int dayValueForDateDialog=-1;	//desired day for calendar to be set, -1 indicates today
		try {
			JSONObject json = jsonData.getJSONObject(0);
			String date = json.getString("date");
			// Parts are parsed in order, so a failure keeps the earlier ones; for input "7/15"
			// month and day are set, index 2 throws and the year stays -1.
			String [] passedDateParts =date.split("/");							//format month/day/year passed in
			monthValueForDateDialog = Integer.parseInt(passedDateParts[0]);  //get month from passed date
			dayValueForDateDialog = Integer.parseInt(passedDateParts[1]);	 //get day from passed date
			yearValueForDateDialog = Integer.parseInt(passedDateParts[2]);	 //get year from passed date
		} catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
			System.out.println("Error in JSON parsing");

		}
		Calendar mydate = Calendar.getInstance();
		//If passed day, month or year is set as -1 set the currentValue to today's date
		if(yearValueForDateDialog==-1)
			yearValueForDateDialog = mydate.get(Calendar.YEAR);
		if(monthValueForDateDialog==-1)
			monthValueForDateDialog = mydate.get(Calendar.MONTH) + 1; //Calendar months start at 0, passed months at 1
		if(dayValueForDateDialog==-1)
			dayValueForDateDialog = mydate.get(Calendar.DAY_OF_MONTH);
		final int yearVal = yearValueForDateDialog;	//to be used in a runnable must be final
		final int monthVal = monthValueForDateDialog;//to be used in a runnable must be final
		final int dayVal = dayValueForDateDialog;	//to be used in a runnable must be final

		final Context currentContext = cordova.getActivity();

		// Other actions skip the dialog, yet execute still sends a kept NO_RESULT and returns
		// true, so no later result follows.
		if (action.equalsIgnoreCase("displayAndroidDatePicker")) {
			cordova.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
					DatePickerDialog datePickerDialog =  new DatePickerDialog(currentContext,dateSetListener,
							yearVal,monthVal - 1,dayVal); //month starts at 0 convert it
					datePickerDialog.show();
				}
			});
		}
	}
}
