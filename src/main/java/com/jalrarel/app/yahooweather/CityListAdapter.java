/*
 * Backs a ListView with City objects. Each row is one wrapping line of text built from the city's
 * name, plus its country and state when they are present. replaceCities swaps the adapter's own
 * list as a whole and redraws any attached views.
 */
package com.jalrarel.app.yahooweather;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mediatek.ctrl.yahooweather.City;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter{

    private final LayoutInflater inflater;

    private final List<City> cities = new ArrayList<City>();
    
    public CityListAdapter(Activity activity){
    	inflater = (LayoutInflater) activity.getLayoutInflater();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until the next call. Notifying afterward makes the view ask getCount and getView again.
     */
    public void replaceCities(List<City> cityList){
    	cities.clear();
    	cities.addAll(cityList);
    	notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView textView = (TextView)view;
        if(view == null)
        	textView = (TextView)inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        final City city = cities.get(position);

        textView.setSingleLine(false);
        // Each present part is added after one space. For name Paris, country France and an empty
        // state, the row reads "Paris France".
        textView.setText(city.getName());
        if(!TextUtils.isEmpty(city.getCountry()))
        	textView.append(" " + city.getCountry());
        if(!TextUtils.isEmpty(city.getState()))
        	textView.append(" " + city.getState());
        textView.setTextColor(Color.BLACK);
        return textView;
    }

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

 
}
