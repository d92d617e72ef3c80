// Small replacement for the CityPicker library: a plain list dialog of cities,
// written for this project because the library is not served.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private Fragment fragment;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private OnPickListener listener;

    public static CityPicker from(Fragment fragment) {
        CityPicker p = new CityPicker();
        p.fragment = fragment;
        return p;
    }

    public CityPicker enableAnimation(boolean enable) {
        // Animation is not supported; the flag is ignored.
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener l) {
        listener = l;
        return this;
    }

    /** Shows the located city (if any) then the hot cities; a tap reports onPick, cancel reports onCancel. */
    public void show() {
        Context ctx = fragment.getActivity();
        if (ctx == null) return;
        final List<City> cities = new ArrayList<>();
        if (locatedCity != null) cities.add(locatedCity);
        if (hotCities != null) cities.addAll(hotCities);
        CharSequence[] names = new CharSequence[cities.size()];
        for (int i = 0; i < names.length; i++) {
            String n = cities.get(i).getName();
            names[i] = n == null ? "" : n;
        }
        // Only the located and hot cities are listed, and onLocate is never called, unlike the
        // library's full searchable city list with its relocate entry.
        new AlertDialog.Builder(ctx)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.onPick(which, cities.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .show();
    }
}
