/*
 * Shows an about screen with the app name and version name. The version text view is injected when
 * the view is created and filled straight away. On each visible resume, the shared toolbar state
 * is set to show only the back navigation and the about title.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.thirdparty.inject.ViewInjector;
import com.brivevex.tutu.utils.AppUtils;

/**
 * @Description: 关于
 */
public class FragmentAbout extends FragmentBase {

    @BindView(R.id.txt_version_name)
    TextView txtVersionName;//版本号


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Injection must come before setText below; without it txtVersionName is still null.
        new ViewInjector(this, this, view);
        // The text is the app name, a tab, then the version name.
        txtVersionName.setText(getString(R.string.app_name) + "\t" + AppUtils.getVersionName());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is left untouched while this fragment is hidden or no toolbar state exists.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showSearch = false;
            toolbarState.showMenu = false;
            toolbarState.showNavigation = true;
            toolbarState.title = getString(R.string.aboutApp);
            setToolbar();
        }
    }
}
