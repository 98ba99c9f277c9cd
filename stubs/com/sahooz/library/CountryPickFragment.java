// Stand-in for CountryPicker (com.sahooz.library): only the members that OpenChat calls.
package com.sahooz.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The list of countries (every region that libphonenumber knows, by name in the device's language) as "name +code";
 * a tap ends the hosting activity with the picked Country as JSON in the result's "country" extra.
 */
public class CountryPickFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<Country> countries = new ArrayList<>();
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            countries.add(new Country(phoneNumberUtil.getCountryCodeForRegion(region),
                    new Locale("", region).getDisplayCountry(), region, 0));
        }
        Collator collator = Collator.getInstance();
        countries.sort((a, b) -> collator.compare(a.name, b.name));
        List<String> rows = new ArrayList<>();
        for (Country country : countries) {
            rows.add(country.name + "  " + country.codeStr);
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Activity activity = requireActivity();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("country", countries.get(position).toJson()));
            activity.finish();
        });
        return list;
    }
}
