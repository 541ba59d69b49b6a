/*
 * Shows a preference screen with a temperature-units entry and a city entry. The units entry opens
 * a dialog with two rows, and the tapped row's position decides whether c.b is called with c.a or
 * with c.b. The city entry starts CitySearchActivity with request code 100. onActivityResult
 * passes the returned City to c.a(context, city), calls c.a(context).c() and updates the city
 * summary. Both click listeners share isQuickRepeat to drop a second tap that comes too soon.
 */
package com.jalrarel.app.yahooweather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mediatek.ctrl.yahooweather.City;
import com.mediatek.ctrl.yahooweather.c;
import com.mirodex.qudong.R;

public class YWSettingActivity extends PreferenceActivity{

	private LayoutInflater inflater;
	/**
	 * Read from the static c.c at creation and replaced by the returned city's name; null selects
	 * the no_city summary.
	 */
	private String currentCityName = null;
	private Preference temperaturePreference;	
	private Preference cityPreference;	
	private City selectedCity;
	private Context context;
	/**
	 * Shared by both preferences, so tapping units and then city in quick succession also counts
	 * as a repeat.
	 */
	private long lastClickTime = 0l;
	private AlertDialog unitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.yahooweather_preference);
		context = this;
		currentCityName = c.c == null ? null : c.c.getName();
		temperaturePreference = this.findPreference("temperature_units");
		Preference.OnPreferenceClickListener temperatureListener = new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference arg0) {
				if(isQuickRepeat())
					return true;
				showTemperatureUnitDialog();
				return true;
			}
		};
		temperaturePreference.setOnPreferenceClickListener(temperatureListener);
		// The summary reads Celsius only when c.d() equals c.a; any other value shows Fahrenheit.
		// The same check repeats in onResume and after a choice in the dialog.
		if(c.d() == c.a)
			temperaturePreference.setSummary(R.string.celsius);
		else
			temperaturePreference.setSummary(R.string.fahrenheit);
		
		cityPreference = this.findPreference("city");
		Preference.OnPreferenceClickListener cityListener = new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference arg0) {
				if(isQuickRepeat())
					return true;
				Intent intent = new Intent(YWSettingActivity.this, CitySearchActivity.class);
				startActivityForResult(intent, 100);
				return true;
			}
		};
		cityPreference.setOnPreferenceClickListener(cityListener);
		if(currentCityName == null)
			cityPreference.setSummary(R.string.no_city);
		else
			cityPreference.setSummary(getString(R.string.current_city, currentCityName));
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if(c.d() == c.a)
			temperaturePreference.setSummary(R.string.celsius);
		else
			temperaturePreference.setSummary(R.string.fahrenheit);
	}
	
	/**
	 * Has two rows whose labels depend on position: the row whose index equals c.a reads Celsius,
	 * and the other reads Fahrenheit. The constructor assigns the outer activity's inflater field,
	 * which getView uses, so the adapter must be built before any row is drawn.
	 */
	public class TemperatureUnitAdapter extends BaseAdapter{
		private YWSettingActivity settingsActivity;

		public TemperatureUnitAdapter(Context ctx){
		settingsActivity= (YWSettingActivity)ctx;
		inflater=settingsActivity.getLayoutInflater();
		}
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.temperature_set_layout, null);
			// Padding of 20 px on the right and 30 px at the bottom spaces the rows apart.
			view.setPadding(0, 0, 20, 30);
			TextView nametype = (TextView)view.findViewById(R.id.tptype_text);
			if(position == c.a){
				nametype.setText(R.string.celsius);
			} else {
				nametype.setText(R.string.fahrenheit);
			}
			
			return view;
		}
	}
	
	private void showTemperatureUnitDialog(){
		 LinearLayout ll=new LinearLayout(this);
		 // The list sits in a container 300 px tall, which becomes the dialog's custom view.
		 ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,300));
		 ListView listview = new ListView(this);
		 listview.setAdapter(new TemperatureUnitAdapter(context));
		 ll.addView(listview);
		 unitDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.temp_unit)
				.setView(ll)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				})
				.create();
		 // Touching outside doesn't close the dialog; only Cancel or picking a row does.
		 unitDialog.setCanceledOnTouchOutside(false);
		 unitDialog.show();
		 
		 listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position is compared with c.a the same way TemperatureUnitAdapter labels its rows,
			// so the Celsius row passes c.a to c.b and the other row passes c.b. The summary is
			// then read back from c.d() rather than taken from the choice.
			if(position == c.a){
				c.b(c.a);
			} else {
				c.b(c.b);
			}
			if(c.d() == c.a){
				temperaturePreference.setSummary(R.string.celsius);
			} else {
				temperaturePreference.setSummary(R.string.fahrenheit);
			}
			unitDialog.cancel();
		}

		 });
	}
	
	 protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// -1 is Activity.RESULT_OK, as set by CitySearchActivity.onItemClick. Backing out of the
		// search returns RESULT_CANCELED, which leaves the current city and its summary untouched.
		if(100 == requestCode && -1 == resultCode){
	        Bundle bundle = intent.getExtras();
	        selectedCity = (City) bundle.getParcelable(CitySearchActivity.SEARCH_CITY_RESULT_KEY);
	        c.a(context, selectedCity);
	        currentCityName = selectedCity.getName();
	        c.a(context).c();
			if(currentCityName == null)
				cityPreference.setSummary(R.string.no_city);
			else
				cityPreference.setSummary(getString(R.string.current_city, currentCityName));
		}
	        super.onActivityResult(requestCode, resultCode, intent);
	}
	 
	// Treats a click within 800 ms of the previous one as a repeat
	private boolean isQuickRepeat() {
		// lastClickTime starts at 0, so the first click gives a huge duration and passes. Clicks
		// at t and at t+500 ms give 500, so the second is dropped. The time is stored even for
		// dropped clicks, so tapping steadily every 500 ms keeps every tap after the first
		// dropped. A zero or negative duration counts as a new click.
		long currentTime = System.currentTimeMillis();
		long duration = currentTime - lastClickTime;
		lastClickTime = currentTime;
		return (0 < duration && duration< 800);
	}	 
}
