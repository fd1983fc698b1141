/*
 * Sets up Parse from string resources, then builds a host with two tabs. The translator tab gets
 * its title as the "string" argument, and the saved-pairs tab gets no arguments.
 */
package com.mitetro.ChineseAmharic;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.parse.Parse;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parse is set up before the layout and tabs are built, so it is ready before any fragment
        // makes its cloud calls.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server_url))
                .build());
        setContentView(R.layout.activity_main);

        FragmentTabHost mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab. The tags "tab1" and "tab2" are also the tags the tab
        // fragments are later found under.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        Bundle args = new Bundle();
        args.putString("string", getString(R.string.tab1));
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(getString(R.string.tab1)), Fragment1.class, args);
        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(getString(R.string.tab2)), Fragment2.class, null);
    }
}
