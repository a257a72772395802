/*
 * Reacts to a tap on one spec option cell by updating the selection flags of that level and
 * rebuilding the popup's rows and chosen-names text.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.view.View;

import com.brivevex.tutu.supermaket.model.ProDetailsBean;

class SpecClickListener implements View.OnClickListener {
    final ProductSelectPopup.SpecAdapter adapter;
    final ProDetailsBean bean;

    SpecClickListener(ProductSelectPopup.SpecAdapter specAdapter, ProDetailsBean proDetailsBean) {
        adapter = specAdapter;
        bean = proDetailsBean;
    }

    @Override
    public void onClick(View v) {
        // Unavailable options, with status false, only have their selected flag cleared, and
        // nothing is redrawn.
        if (!bean.isStatus()) {
            bean.setIsSelected(false);
        } else if (!bean.isSelected()) {
            // Selection is exclusive within a level: every option in this adapter is cleared
            // before the tapped one is marked. Tapping the already selected option does nothing.
            for (int i = 0; i < adapter.items.size(); i++) {
                adapter.items.get(i).setIsSelected(false);
            }
            bean.setIsSelected(!bean.isSelected());
            adapter.notifyDataSetChanged();
            // Lower levels can change with the new choice, so every row is rebuilt from the root;
            // refreshSpecs picks defaults on newly reached levels before updateSelectedText reads
            // them.
            adapter.popup.specContainer.removeAllViews();
            adapter.popup.refreshSpecs(adapter.popup.showSelect);
            adapter.popup.updateSelectedText(adapter.popup.showSelect);
        }
    }
}
