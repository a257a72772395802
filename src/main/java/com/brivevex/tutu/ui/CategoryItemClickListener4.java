/*
 * Maps a tap on the category list to the user it shows by subtracting the header rows, so the
 * position indexes the activity's users list.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.User;

class CategoryItemClickListener4 implements AdapterView.OnItemClickListener {
    final ActivityCategory category;

    CategoryItemClickListener4(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // With one header, position 3 selects users entry 2; a tap on the header gives a negative
        // index and is ignored.
        int index = position - this.category.lvCategery.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        this.category.onUserSelected((User) this.category.users.get(index));
    }
}
