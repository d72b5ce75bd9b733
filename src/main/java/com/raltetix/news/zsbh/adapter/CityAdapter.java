/*
 * Lists regions by their Chinese name, one row per RegionsBean in the supplied list. Rows are
 * inflated from cities_item through the given context and recycled through a CityViewHolder kept
 * in the tag. The list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.raltetix.news.zsbh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.city.CityBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private List<CityBean.RegionsBean> regions;
    private Context context ;

    public CityAdapter(Context context,List<CityBean.RegionsBean> regions) {
        this.context=context;
        this.regions=regions;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        CityViewHolder holder;

        // New rows are inflated with a null parent, so no parent layout params are applied;
        // recycled rows bring their holder along in the tag.
        if (converView==null){
            holder=new CityViewHolder();
            converView=LayoutInflater.from(context).inflate(R.layout.cities_item,null);
            holder.cityName= converView.findViewById(R.id.tv_city);

            converView.setTag(holder);
        }else {
            holder= (CityViewHolder) converView.getTag();

        }
        holder.cityName.setText(regions.get(position).getChineseName());

        return converView;
    }
    /**
     * Caches the row's city TextView so each bind skips findViewById.
     */
    class CityViewHolder{
        TextView cityName;
    }
}
