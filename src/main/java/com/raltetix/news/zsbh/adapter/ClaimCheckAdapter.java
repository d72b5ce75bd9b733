/*
 * Shows one checkbox per label and tracks which ones the user ticks. Each row reads its lock state
 * from the claim at the same position: claims already selected are drawn checked, disabled and
 * greyed, and all others mirror the shared checkedStates list. Clicks write the new state back
 * into that list and pass the whole list to the registered ClaimChangeListener. labels, claims and
 * checkedStates share one position index, so claims and checkedStates need at least as many
 * entries as labels.
 */
package com.raltetix.news.zsbh.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.raltetix.news.zsbh.R;
import com.raltetix.news.zsbh.bean.volunteer.ImmediatelyClaimBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时认领的checkBox的adapter
 */
public class ClaimCheckAdapter extends BaseAdapter {

    private ArrayList<String> labels;
    public ClaimCheckAdapter.ClaimChangeListener listener;

    /**
     * Shared with the caller by reference; clicks update it in place, so the caller's list
     * reflects ticks as they happen.
     */
    private ArrayList<Boolean> checkedStates;

    private List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> claims;

    public void setListener(ClaimChangeListener listener) {
        this.listener = listener;
    }


    private Activity activity;

    public ClaimCheckAdapter(ArrayList<String> labels, Activity activity, ArrayList<Boolean> checkedStates, List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> claims) {
        this.labels = labels;
        this.activity = activity;
        this.checkedStates = checkedStates;
        this.claims = claims;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        CheckViewHolder holder;

        if (converView == null) {
            converView = View.inflate(activity, R.layout.item_check, null);
            holder = new CheckViewHolder();
            holder.checkBox = converView.findViewById(R.id.checkbox);
            converView.setTag(holder);
        } else {
            holder = (CheckViewHolder) converView.getTag();
        }
        holder.checkBox.setText(labels.get(position));
        // A claim already marked selected is shown locked: checked, not clickable, and drawn in
        // black at alpha 0x44 so it reads as faded.
        if (claims.get(position).isIsselected()) {
            holder.checkBox.setButtonDrawable(R.drawable.back_checkbox_nomal);
            holder.checkBox.setChecked(true);
            holder.checkBox.setEnabled(false);
            holder.checkBox.setTextColor(Color.parseColor("#44000000"));
        } else {
            // Every setting is reapplied here because a recycled row may still carry the locked
            // look of a different claim.
            holder.checkBox.setButtonDrawable(R.drawable.back_checkbox);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(checkedStates.get(position));
            holder.checkBox.setTextColor(Color.parseColor("#000000"));
        }
        final CheckViewHolder finalHolder = holder;
        // A new listener is attached on every bind so that the captured position matches the row
        // now shown, not the one the recycled view held before.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the toggled value when onClick runs, so it is copied
                // straight into checkedStates.
                if (finalHolder.checkBox.isChecked()) {
                    checkedStates.set(position, true);

                } else {
                    checkedStates.set(position, false);

                }
                if (listener != null) {
                    listener.onCheckedChanged(checkedStates);
                }
            }
        });
        return converView;
    }

    class CheckViewHolder {
        CheckBox checkBox;
    }

    public interface ClaimChangeListener {
        void onCheckedChanged(ArrayList<Boolean> checkStates);
    }
}
