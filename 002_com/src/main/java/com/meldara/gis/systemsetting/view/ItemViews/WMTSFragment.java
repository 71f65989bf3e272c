/*
 * Shows a fragment with no logic of its own: it only inflates the fragment_ogc_wfs layout into the
 * given container and keeps the root view in a field.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.gis.systemsetting.R;

public class WMTSFragment extends Fragment {

    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ogc_wfs, container, false );
        return view;
    }
}
