/*
 * Lists layers from a JSONArray whose items hold "name" and "id", showing each name and tagging
 * the row with "id,name". A row tap passes that tag string to the listener from
 * setOnItemClickListener, and the adapter itself is the click handler of every row.
 */
package com.meldara.gis.systemsetting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldara.gis.systemsetting.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OGCSelectLayerRecyclerviewAdapter extends RecyclerView.Adapter<OGCSelectLayerRecyclerviewAdapter.WMSViewHolder>
        implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context mContext;
    private JSONArray mLayerArray;
    private RecyclerViewItemClickListener mOnItemClickListener = null;
    private String mLayerId;
    private String mLayerName;

    public OGCSelectLayerRecyclerviewAdapter(Context context, JSONArray layerArray) {
        mContext = context;
        mLayerArray = layerArray;
        inflater = LayoutInflater.from(mContext);
    }

    @Override // 创建ViewHolder
    public WMSViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ogc_recyclerview_item, parent, false);
        WMSViewHolder holder = new WMSViewHolder(view);
        // One shared handler serves all rows; each row is told apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override // 绑定ViewHolder
    public void onBindViewHolder(WMSViewHolder holder, int position) {
        if(holder instanceof WMSViewHolder){
            JSONObject jsonObject;
            mLayerName = "";
            mLayerId = "";
            try {
                jsonObject = mLayerArray.getJSONObject(position);
                // Name and id are kept in fields shared by all rows. They are cleared before each bind,
                // so if this item fails to parse, the row shows empty values.
                mLayerName = jsonObject.get("name").toString();
                mLayerId = jsonObject.get("id").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            holder.tvLayerName.setText(mLayerName);
            // For an item {"id":3,"name":"roads"} the tag is "3,roads"; a failed parse gives ",".
            holder.itemView.setTag(mLayerId+","+mLayerName);
        }
    }

    @Override // 获取Item的个数
    public int getItemCount() {
        return mLayerArray != null ? mLayerArray.length() : 0;
    }

    @Override // item点击回调
    public void onClick(View v) {
        // There is no null check here, so setOnItemClickListener must be called before any row can
        // be tapped.
        mOnItemClickListener.onItemClick(v, (String) v.getTag());
    }

    class WMSViewHolder extends RecyclerView.ViewHolder {
        TextView tvLayerName;

        public WMSViewHolder(View view) {
            super(view);
            tvLayerName = (TextView) view.findViewById(R.id.tv_ogc_item_layer_name);
        }
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface RecyclerViewItemClickListener {
        void onItemClick(View v, String stringData);
    }
}
