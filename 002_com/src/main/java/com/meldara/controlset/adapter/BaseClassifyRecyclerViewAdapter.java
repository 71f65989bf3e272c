/*
 * Base RecyclerView adapter for a list of settings groups. Each row inflates
 * activity_settings_classify, and its holder exposes a card, a title and a nested RecyclerView for
 * that group's entries. The base class binds nothing and only counts the caller's list. A subclass
 * fills the rows, and can use startActivityFromURI with the stored Activity to open a view from a
 * URI.
 */
package com.meldara.controlset.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.controlset.R;

import java.util.ArrayList;
import java.util.List;

public class BaseClassifyRecyclerViewAdapter extends RecyclerView.Adapter<BaseClassifyRecyclerViewAdapter.NormalViewHolder> {

    protected LayoutInflater mLayoutInflater;
    protected Activity mActivity;
    protected List<?> mArrayList;

    public static class NormalViewHolder  extends RecyclerView.ViewHolder {
        public RecyclerView mSettingsClassifyList;
        public TextView mClassifyTextView;
        public CardView mClassifyCardView;

        NormalViewHolder(View itemView) {
            super(itemView);
            mClassifyCardView = (CardView)itemView.findViewById(R.id.cv_system_setting_classify_list_item);
            mClassifyTextView = (TextView) itemView.findViewById(R.id.tv_settings_classify_title);
            mSettingsClassifyList = (RecyclerView) itemView.findViewById(R.id.rv_settings_classify_list);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so the rows follow later changes to it once the
     * adapter is notified.
     */
    public BaseClassifyRecyclerViewAdapter(Activity activity, List<?> arrayList) {
        this.mActivity = activity;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        if(mArrayList == null) {
            mArrayList = new ArrayList<>();
        }
        if(!mArrayList.isEmpty()) {
            mArrayList.clear();
        }
        this.mArrayList = arrayList;
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.activity_settings_classify, parent, false));
    }

    /**
     * Binds nothing, so rows keep the layout's own content until a subclass overrides this.
     */
    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (mArrayList != null ? mArrayList.size() : 0);
    }

    /**
     * 根据URI来打开应用或者根据action启动界面
     * @param uri
     */
    protected void startActivityFromURI(String uri, Intent intent) {
        // The intent's data is set to the parsed URI and its action is always replaced by
        // ACTION_VIEW, so any action the caller set is lost. If no activity can handle the intent,
        // startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse(uri));
        intent.setAction(Intent.ACTION_VIEW);
        mActivity.startActivity(intent);
    }

    /**
     * 默认为空实现
     * @param view
     * @param str
     */
    protected void showSnackBar(View view, String str) {

    }
}
