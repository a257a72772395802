/*
 * Binds user rows with a rounded head image and the user's nickname.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.supermaket.ui.adapter.ViewHolder;

import java.util.List;

public class UserListAdapter extends BaseViewAdapter {

    public UserListAdapter(Context context, List dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Each item is cast to User without a check, so an item of another type throws
     * ClassCastException. The head image URL goes to setImageURI_Round with 1000, where goods rows
     * pass 5.
     */
    @Override
    public void convert(ViewHolder viewHolder, Object obj, int position) {
        viewHolder.setImageURI_Round(R.id.img_show1, ((User) obj).getHeadimg(), 1000)
                .setText(R.id.txt_shop_1, ((User) obj).getNickname());
    }
}
