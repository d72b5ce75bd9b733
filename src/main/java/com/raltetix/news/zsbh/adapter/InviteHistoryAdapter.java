/*
 * Shows invitation history, one row per InviteInfo, with the invitee name and the invite time cut
 * to its first ten characters inside parentheses. Rows come from item_app_invite_history and are
 * recycled through an InviteViewHolder kept in the tag.
 */
package com.raltetix.news.zsbh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.mine.InviteInfoList;

import java.util.List;

public class InviteHistoryAdapter extends BaseAdapter{

    Context context;
    List<InviteInfoList.InviteInfo> inviteList;

    public InviteHistoryAdapter(Context context,List<InviteInfoList.InviteInfo> inviteList){
        this.context = context;
        this.inviteList = inviteList;
    }

    @Override
    public int getCount() {
        return inviteList.size();
    }

    @Override
    public Object getItem(int position) {
        return inviteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        InviteViewHolder holder;

        if(converView == null){

            converView = View.inflate(context,R.layout.item_app_invite_history,null);
            holder = new InviteViewHolder();
            holder.name = converView.findViewById(R.id.name);
            holder.time = converView.findViewById(R.id.time);

            converView.setTag(holder);

        }else{

            holder = (InviteViewHolder)converView.getTag();

        }

        holder.name.setText(inviteList.get(position).getInviteName());
        // substring(0,10) needs an invite time of at least ten characters; shorter or null values
        // throw. For example, "abcdefghijkl" becomes "(abcdefghij)".
        holder.time.setText("(" + inviteList.get(position).getInviteTime().substring(0,10)+")");


        return converView;
    }

    /**
     * Caches the name and time views so a recycled row skips the lookups.
     */
    class InviteViewHolder{

        private TextView name ;
        private TextView time ;

    }
}
