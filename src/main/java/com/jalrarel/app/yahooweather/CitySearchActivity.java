/*
 * Lets the user type a city name, searches for matching cities on a background task and returns
 * the tapped city to the caller. startSearch locks the input and button and hides the list while
 * SearchTask runs. The task's result or error comes back on the UI thread, where showResults
 * unlocks the controls and fills CityListAdapter. A tapped row is put in the result intent under
 * SEARCH_CITY_RESULT_KEY with RESULT_OK before the activity finishes, and a search still running
 * is cancelled when the activity is destroyed.
 */
package com.jalrarel.app.yahooweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mediatek.ctrl.yahooweather.City;
import com.mediatek.ctrl.yahooweather.c;
import com.jalrarel.main.AppManagerUtil;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qudong.R;

import java.util.List;

public class CitySearchActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private static final int MSG_SHOW_KEYBOARD = 11;
	public static final int SHOW_KEYBOARD_DELAY = 1000;
    /**
     * Read once, when the class loads, from the application instance; the background search passes
     * this context rather than the activity.
     */
    private static Context APP_CONTEXT = BTNotificationApplication.getInstance().getApplicationContext();
	private ListView resultList;
	private EditText searchInput;
	private ImageView searchButton;
	private View searchingIndicator;
	private SearchTask searchTask;
	private Toast errorToast;
	private CityListAdapter cityAdapter;
	private InputMethodManager inputMethodManager;
	public static final String SEARCH_CITY_RESULT_KEY = "search_city_result";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.choose_city);
		setContentView(R.layout.choose_city);

		resultList = (ListView)this.findViewById(R.id.list_view);
		searchInput = (EditText)this.findViewById(R.id.edit);
		cityAdapter = new CityListAdapter(this);
		resultList.setAdapter(cityAdapter);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					startSearch();
					return true;
				}
				return false;
			}
		});
		searchButton = (ImageView)this.findViewById(R.id.ok_btn);
		searchingIndicator = this.findViewById(R.id.searching);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
		// Posts MSG_SHOW_KEYBOARD so that keyboardHandler shows the soft keyboard for the search
		// field after SHOW_KEYBOARD_DELAY, 1000 ms.
		keyboardHandler.sendEmptyMessageDelayed(MSG_SHOW_KEYBOARD, SHOW_KEYBOARD_DELAY);
		resultList.setOnItemClickListener(this);
	}
    
	private final Handler keyboardHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MSG_SHOW_KEYBOARD){
				inputMethodManager.showSoftInput(searchInput, 0);
			}
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's City comes straight from CityListAdapter.getItem. It travels as a Parcelable
        // extra, which YWSettingActivity.onActivityResult reads back under the same key.
        City city = (City) parent.getAdapter().getItem(position);
        Intent mIntent = new Intent();
        mIntent.putExtra(SEARCH_CITY_RESULT_KEY, (Parcelable) city);  
        setResult(RESULT_OK, mIntent);
        finish();
	}
	
	@Override
	protected void onDestroy() {
	    // Cancelling stops a search still in flight, and a cancelled AsyncTask skips
	    // onPostExecute, so showResults never touches this activity's views after destruction.
	    if(AppManagerUtil.isTaskActive(searchTask)){
	        searchTask.cancel(true);
	    }
	    super.onDestroy();
	}
	
	/**
	 * Raw AsyncTask: parameters, progress and result are all Object, so each callback casts.
	 * execute receives a String[] and publishProgress an Integer[], and these reach doInBackground
	 * and onProgressUpdate as those same arrays. Passing bare values would build Object[] arrays
	 * instead and make the casts fail.
	 */
	private class SearchTask extends AsyncTask{
        private String query;
        @Override
        protected List<City> doInBackground(Object... params) {
            return searchCities((String[]) params);
        }
        @Override
        protected void onPostExecute(Object result) {
            showResults((List<City>) result);
        }
        @Override
        protected void onProgressUpdate(Object... values) {
            showError((Integer[]) values);
        }
        /**
         * Runs on the worker thread. Any exception leaves results null and publishes -1, so the UI
         * thread shows the error toast while onPostExecute still receives null.
         */
        protected List<City> searchCities(String... params){
            query = params[0];
            List<City> results = null;
            try {
                c cityOperator = c.a(APP_CONTEXT);
                results = cityOperator.a(query, null);
            } catch (Exception e) {
                e.printStackTrace();
                // -1 reports a failed search
                publishProgress(new Integer[]{-1});
            }
            return results;
        }
        /**
         * Unlocks the controls on every outcome. On null or empty results the list stays INVISIBLE
         * as startSearch left it, so earlier matches stay hidden.
         */
        protected void showResults(List<City> results) {
            searchButton.setClickable(true);
            searchingIndicator.setVisibility(View.GONE);
            searchInput.setEnabled(true);
            if(results == null || results.isEmpty())
                return;
            resultList.setVisibility(View.VISIBLE);
            cityAdapter.replaceCities(results);
        }
        protected void showError(Integer... errors) {
            // Only code -1 shows a message; any other code is ignored.
            switch (errors[0]) {
            case -1:
                errorToast = Toast.makeText(CitySearchActivity.this, R.string.city_search_error, Toast.LENGTH_SHORT);
                errorToast.show();
                break;

            default:
                break;
            }
            
        }
    }
	
     @Override
     public void onClick(View arg0) {
         startSearch();
     }
     
     private void startSearch() {
         final String query = searchInput.getText().toString().trim();
         // Ignores blank input, where spaces alone trim to empty. It also ignores any tap while
         // AppManagerUtil.isTaskActive reports the previous task active.
         if(TextUtils.isEmpty(query) || AppManagerUtil.isTaskActive(searchTask))
             return;
         // These controls stay locked and the keyboard hidden until showResults restores them.
         searchButton.setClickable(false);
         searchInput.setEnabled(false);
         searchingIndicator.setVisibility(View.VISIBLE);
         resultList.setVisibility(View.INVISIBLE);
         inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
         searchTask = new SearchTask();
         searchTask.execute(new String[]{query});
     }
  
}
