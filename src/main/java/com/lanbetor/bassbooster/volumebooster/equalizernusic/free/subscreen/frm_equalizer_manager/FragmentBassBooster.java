/*
 * Lets the user set bass boost, virtualizer strength and a reverb preset, and keeps each choice in
 * the app's shared preferences. onCreateView binds the views with ButterKnife, then initViews
 * restores the saved values, and only after that does initControl attach listeners. Each listener
 * pushes the new value to the static FragmentEqualizerManager.onChangeEqualizer callback when one
 * is set, and then writes it to preferences. Bass and virtualizer are stored as scaled strengths
 * under "bass_boost" and "virtualizer", and reverb is stored as a spinner position under "reverb".
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager;

import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.minviews.AnalogController;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.MyApplication;

public class FragmentBassBooster extends Fragment{

    @BindView(R.id.tv_reverb_value)
    TextView tvReverb;
    @BindView(R.id.spinner_reverb)
    Spinner spinnerReverb;
    @BindView(R.id.analog_bass)
    AnalogController bassController;
    @BindView(R.id.analog_3d)
    AnalogController virtualizerController;

    /**
     * The arguments Bundle stays empty, so the fragment reads everything it needs from preferences
     * and not from its arguments.
     */
    public static FragmentBassBooster newInstance(){
        Bundle args = new Bundle();

        FragmentBassBooster fragment = new FragmentBassBooster();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frm_bass_booster,container,false);
        // Binding has to happen before initViews and initControl, because both use the bound
        // fields.
        ButterKnife.bind(this,v);
        initViews();
        // Listeners are attached after the restore step, so the values restored in initViews are
        // applied while no listener is set on these controls.
        initControl();
        return v;
    }

    private void initControl(){
        bassController.setOnProgressChangedListener(new AnalogController.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Bass",progress+"");
                // The callback call and the preference write share one try block, so an exception
                // from the callback also skips the save, and the exception is dropped.
                try {
                    if (FragmentEqualizerManager.onChangeEqualizer != null){
                        // The knob position becomes a strength of (progress+1) times the integer
                        // 1000/max; for example, with a max of 10, progress 0 gives 100 and
                        // progress 9 gives 1000.
                        FragmentEqualizerManager.onChangeEqualizer.changeBass(((progress+1)*(1000/bassController.getMaxProgress())));
                    }
                    // commit writes synchronously, and the stored number is the same scaled
                    // strength that was sent to the callback.
                    MyApplication.getEditor().putInt("bass_boost",((progress+1)*(1000/bassController.getMaxProgress()))).commit();
                }catch (Exception e){}
            }
        });
        virtualizerController.setOnProgressChangedListener(new AnalogController.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Virtualizer",progress+"");
                try {
                    if (FragmentEqualizerManager.onChangeEqualizer != null){
                        FragmentEqualizerManager.onChangeEqualizer.changeVirtualizer((progress+1)*(1000/virtualizerController.getMaxProgress()));
                    }
                    MyApplication.getEditor().putInt("virtualizer",((progress+1)*(1000/virtualizerController.getMaxProgress()))).commit();
                }catch (Exception e){}
            }
        });
        spinnerReverb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvReverb.setText(spinnerReverb.getItemAtPosition(position).toString()+"");
                // Matching is done on the displayed text, so these labels must equal the entries
                // of R.array.reverb exactly; any other label sends no preset.
                switch (spinnerReverb.getItemAtPosition(position).toString()){
                    case "Large Hall":
                        if (FragmentEqualizerManager.onChangeEqualizer != null){
                            FragmentEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_LARGEHALL);
                        }
                        break;
                    case "Large Room":
                        if (FragmentEqualizerManager.onChangeEqualizer != null){
                            FragmentEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_LARGEROOM);
                        }
                        break;
                    case "Medium Hall":
                        if (FragmentEqualizerManager.onChangeEqualizer != null){
                            FragmentEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_MEDIUMHALL);
                        }
                        break;
                    case "Medium Room":
                        if (FragmentEqualizerManager.onChangeEqualizer != null){
                            FragmentEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_MEDIUMROOM);
                        }
                        break;
                    case "Small Room":
                        if (FragmentEqualizerManager.onChangeEqualizer != null){
                            FragmentEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_SMALLROOM);
                        }
                        break;
                    case "Plate":
                        if (FragmentEqualizerManager.onChangeEqualizer != null){
                            FragmentEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_PLATE);
                        }
                        break;
                    case "None":
                        if (FragmentEqualizerManager.onChangeEqualizer != null){
                            FragmentEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_NONE);
                        }
                        break;
                }
                // The position is saved even when no callback is set or no case matched, and
                // initViews restores the selection from this index.
                MyApplication.getEditor().putInt("reverb",position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initViews(){
        //region SetSpinnerReverb
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),R.layout.items_text_spinner, R.id.tv_text_items,getResources().getStringArray(R.array.reverb));
        spinnerReverb.setAdapter(arrayAdapter);
        // Selecting 0 first and then the saved index means a stored index of 0 still ends up as an
        // explicit selection.
        spinnerReverb.setSelection(0);
        spinnerReverb.setSelection(MyApplication.getSharedPreferences().getInt("reverb",0));
        //endregion
        int bassBoost = MyApplication.getSharedPreferences().getInt("bass_boost",0);
        // A stored 0 is taken to mean that nothing was saved, because every strength written by
        // the listener is (progress+1) times a positive step and so is never 0.
        if (bassBoost != 0){

            // This reverses the scaling; with a max of 10, a stored 1000 becomes 1000/100 - 1 = 9.
            bassController.setProgress((bassBoost/(1000/bassController.getMaxProgress()))-1);
        }
        int virtualizer = MyApplication.getSharedPreferences().getInt("virtualizer",0);
        if (virtualizer != 0){
            virtualizerController.setProgress((virtualizer/(1000/virtualizerController.getMaxProgress()))-1);
        }

    }

    @OnClick(R.id.ll_reverb)
    void onSelectReverb(){
        // Tapping the surrounding row opens the spinner's dropdown as if the spinner itself had
        // been tapped.
        spinnerReverb.performClick();
    }

}
