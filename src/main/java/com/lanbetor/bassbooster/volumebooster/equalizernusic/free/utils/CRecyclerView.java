package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that lays its rows out in a vertical list by itself, so its users need not set
 * a layout manager.
 */
public class CRecyclerView extends RecyclerView {

    public CRecyclerView(Context context) {
        super(context);
        initLayoutManager(context);
    }

    public CRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    public CRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
