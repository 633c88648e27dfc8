/*
 * Supplies a static page built only from the frm_discover_2 layout, holding no state and handling
 * no input.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

public class FragmentDiscover2 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot set to true here would add the view twice, because the
        // fragment manager already attaches what onCreateView returns.
        return inflater.inflate(R.layout.frm_discover_2,container,false);
    }
}
