package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

/**
 * The first-use guide over the booster page. Closing it in any way stores "guide" in "Pref", so
 * FragmentBooster does not show it again.
 */
public class DialogGuide extends Dialog {

    public DialogGuide(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        findViewById(R.id.btn_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Back and cancel() end here too.
     */
    @Override
    public void dismiss() {
        getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putBoolean("guide", true).apply();
        super.dismiss();
    }
}
