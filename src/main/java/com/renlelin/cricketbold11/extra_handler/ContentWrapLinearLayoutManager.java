/*
 * Turns off vertical scrolling in an otherwise ordinary vertical LinearLayoutManager; only the
 * one-argument constructor is offered.
 */
package com.renlelin.cricketbold11.extra_handler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list for a RecyclerView inside a ScrollView: the list is measured to its whole content
 * and the enclosing ScrollView does the scrolling, so the list never scrolls by itself.
 */
public class ContentWrapLinearLayoutManager extends LinearLayoutManager {

    public ContentWrapLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * With false, drags and flings on the list do not scroll it vertically.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
