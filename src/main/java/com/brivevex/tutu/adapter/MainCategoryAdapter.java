/*
 * RecyclerView adapter for the main-screen category cells. Each bind sizes the cell for a
 * staggered grid, loads the category image or a local default, sets the name, and attaches a
 * CategoryClickListener carrying this adapter and the category. It repeats GridCategoryAdapter's
 * base-URL side effect, writing HttpConfig.baseUrl when the matching category is bound. setdata
 * swaps in a new list and refreshes every item.
 */
package com.brivevex.tutu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryAdapter extends RecyclerView.Adapter{

    /**
     * Package-visible so that CategoryClickListener can launch screens with it.
     */
    final Context context;
    /**
     * The constructor replaces this empty list, so a null argument makes getItemCount fail.
     */
    private List<MainCatergory> categories = new ArrayList<>();

    public MainCategoryAdapter(Context context, List<MainCatergory> categories){
        this.categories = categories;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_categery_show, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Views are found by id on every bind, since CategoryViewHolder caches nothing beyond
        // itemView.
        final MainCatergory category = categories.get(position);
        final View view = holder.itemView;
        TextView textView_Categery = (TextView)view.findViewById(R.id.txt_categery);
        ImageView imageView = (ImageView)view.findViewById(R.id.img_categery);
        /*根据屏幕的宽度去适配imageview高度*/
        ViewUtils.setViewWH_StaggeredGridLayoutManager(context,view, 15f/22f, 5, 0);
        /*无图片地址时显示本地默认图*/
        if (!TextUtils.isEmpty(category.getImgUrl())) {
            ImageLoader.getInstance().displayImage(category.getImgUrl(), imageView, ImageOptionsUtils.getDisplayImageOptions());
        } else {
            // A null or empty image URL falls back to a local drawable URI with round-corner
            // options of 10, while remote images use the default display options.
            ImageLoader.getInstance().displayImage("drawable://2130838055", imageView, ImageOptionsUtils.getRoundCornerImageOptions(10));
        }
        textView_Categery.setText(category.getName());

        if (!TextUtils.isEmpty(category.getName()) && category.getName().equals("胖胖海淘")) {
            if (!TextUtils.isEmpty(category.getSkipMethod())) {
                String[] skipMethod = category.getSkipMethod().split("<<<");
                if (skipMethod.length==2 && skipMethod[0].equals("haitao")){
                    HttpConfig.baseUrl = skipMethod[1];
                }
            }
        }
        // A new listener is created on each bind, so a click always uses the category bound at
        // this position.
        view.setOnClickListener(new CategoryClickListener(this,category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View itemView) {
                super(itemView);
        }
    }
    /**
     * Stores the caller's list reference rather than a copy, then redraws all items. Later edits
     * to that list appear only after another notify.
     */
    public void setdata(List<MainCatergory> categories){
        this.categories = categories;
        notifyDataSetChanged();
    }
}
