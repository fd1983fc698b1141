/*
 * Rebuilds its list each time the view is created: it reads the pairs saved in the default
 * preferences and shows each one as two lines, original above result. Pairs saved while this view
 * exists appear only after it is created again.
 */
package com.mitetro.ChineseAmharic;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Tab 1: the original/result pairs that Fragment1 saved, tab-separated, in the "StringItem" preference. */
public class Fragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_tab_host_fragment_2, null);
        String s = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("StringItem", null);
        List<String> items = new ArrayList<>();
        if (s != null) {
            // Limit -1 keeps trailing empty fields, so an empty last value still forms a pair. The
            // loop drops a lone final field, so "a\tb\tc" gives only "a\nb". A missing string
            // leaves the list empty.
            String[] saved = s.split("\t", -1);
            for (int i = 0; i + 1 < saved.length; i += 2) {
                items.add(saved[i] + "\n" + saved[i + 1]);
            }
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        return list;
    }
}
