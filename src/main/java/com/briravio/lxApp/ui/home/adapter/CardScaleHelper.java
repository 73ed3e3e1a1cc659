package com.briravio.lxApp.ui.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list of cards a card gallery: a fling stops with one card in the middle, and
 * each card shrinks by up to {@link #SCALE_GAP} the further it is from the middle.
 */
public class CardScaleHelper {
    /** How much smaller a card is a whole card's width or more away from the middle. */
    static final float SCALE_GAP = 0.15f;

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scaleCards(rv);
            }
        });
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                scaleCards(recyclerView);
            }
        });
    }

    private static void scaleCards(RecyclerView recyclerView) {
        float middle = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View card = recyclerView.getChildAt(i);
            if (card.getWidth() == 0) {
                continue;
            }
            float away = Math.abs((card.getLeft() + card.getRight()) / 2f - middle) / card.getWidth();
            float scale = 1 - SCALE_GAP * Math.min(1f, away);
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }
}
