/*
 * Binds a list of ProjectItem rows into RecyclerView project cards. Each card shows a screenshot,
 * name, collector, the file names of the coordinate system and data dictionary, save path and
 * creation time. The isShow flag picks between two modes. In normal mode, taps and long presses go
 * to the OnRecyclerViewListener. In selection mode, each row shows a checkbox, and a tap flips the
 * item's select flag in the shared list. When firstItemOperate is set, row 0 gets its own
 * background and never takes part in selection. The ivPoint button enters selection mode and
 * rebinds every row; show only sets the flag, so the caller must refresh before rows change.
 */
package com.meldara.gis.projectmanager.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.ProjectItem;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ProjectManagerAdapter extends RecyclerView.Adapter {

    /**
     * Used to read resources, the screen orientation and strings, and to host the details dialog.
     */
    private Context mContext;

    /**
     * Selection mode flag. It is read only in onBindViewHolder, so a change shows only in rows
     * bound afterwards.
     */
    private boolean isShow;

    private OnRecyclerViewListener onRecyclerViewListener;

    private List<RecyclerViewHolder> mRecyclerViewHolders = new ArrayList<>();
    /**
     * The caller's list, kept by reference. Selection taps write select flags straight into its
     * items, and a null list gives zero rows.
     */
    private List<ProjectItem> list;

    private boolean firstItemOperate;

    /**
     * isToOpera sets the starting value of firstItemOperate.
     */
    public ProjectManagerAdapter(Context mContext, List<ProjectItem> list, boolean isToOpera) {
        this.mContext = mContext;
        this.list = list;
        this.firstItemOperate = isToOpera;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /** Whether the first row is the open project, which a search may leave out; rows bound after this call follow it. */
    public void setFirstItemOperate(boolean firstItemOperate) {
        this.firstItemOperate = firstItemOperate;
    }

    /**
     * Sets selection mode without calling notifyDataSetChanged.
     */
    public void show(boolean isLong) {
        this.isShow = isLong;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with attachToRoot false, because the RecyclerView attaches the view
        // itself.
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.project_manager_item, parent, false));

        mRecyclerViewHolders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;

        // Stored for the holder's own click handlers, which the listeners set below then replace
        // on rootView.
        holder.position = position;

        // Row 0 gets the open-project background only when firstItemOperate is set. Any other row
        // uses the landscape or portrait drawable, chosen by the current orientation at bind time.
        if (position == 0 && firstItemOperate) {
            holder.rootView.setBackgroundResource(R.drawable.pri_manager_shadow);
        } else {
            if (mContext.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                holder.rootView.setBackgroundResource(R.drawable.circular_bead);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.recycler_item_selector);
            }
        }

        //设置ScreenShot
        if (new File(list.get(position).getProject().getImagePath()).exists()) {

            // The full image file is decoded on every bind.
            Bitmap bitmap = BitmapFactory.decodeFile(list.get(position).getProject().getImagePath());
            holder.ivScreenshot.setImageBitmap(bitmap);
        } else {
            // Clearing the drawable removes a bitmap left from the row this recycled holder showed
            // before, so the placeholder background can show.
            holder.ivScreenshot.setImageDrawable(null);
            holder.ivScreenshot.setBackgroundResource(R.drawable.image);
        }

        //设置ProjectName
        holder.tvProjectName.setText(list.get(position).getProject().getProjectName());

        //设置CollectPerson
        if (TextUtils.isEmpty(list.get(position).getProject().getCollectPerson())) {
            holder.tvCollectPerson.setText(mContext.getString(R.string.activity_project_manager_person_null));
        } else {
            holder.tvCollectPerson.setText(list.get(position).getProject().getCollectPerson());
        }

        //设置CoordinateSystem
        String coordinate = list.get(position).getProject().getCoordinateSystem();
        String coordinateName;
        // Keeps only the text after the last '/', so "a/b/wgs84.prj" shows "wgs84.prj". A null
        // value or one with no slash is shown unchanged.
        if (coordinate != null && coordinate.contains("/")) {
            coordinateName = list.get(position).getProject().getCoordinateSystem().substring(coordinate.lastIndexOf("/") + 1, coordinate.length());
        } else {
            coordinateName = coordinate;
        }
        holder.tvCoordinateSystem.setText(coordinateName);

        //设置DataDic
        String dataDic = list.get(position).getProject().getDataDic();
        String dataDicName;
        // Shortened the same way as the coordinate system, so "dic/roads.xml" shows "roads.xml".
        if (dataDic != null && dataDic.contains("/")) {
            dataDicName = list.get(position).getProject().getDataDic().substring
                    (dataDic.lastIndexOf("/") + 1, dataDic.length());
        } else {
            dataDicName = dataDic;
        }
        holder.tvDataDic.setText(dataDicName);

        //设置SavePath
        holder.tvSavePath.setText(list.get(position).getProject().getprojectPath());

        //设置CreateTime
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Final so the details dialog below can reuse the same formatted time.
        final String date = sdf.format(list.get(position).getProject().getCreateTime());
        holder.tvCreateTime.setText(date);

        if (isShow) {
            // In selection mode row 0 hides both the menu point and the checkbox, so it can't be
            // chosen. The other rows show a checkbox that reflects the item's current select flag.
            if (position == 0 && firstItemOperate) {
                holder.ivPoint.setVisibility(View.GONE);
                holder.multipleChoice.setVisibility(View.GONE);
            } else {
                holder.ivPoint.setVisibility(View.GONE);
                holder.multipleChoice.setVisibility(View.VISIBLE);
                holder.multipleChoice.setChecked(list.get(position).isSelect());
            }
            // Clears any long-press handler left by normal mode or by the holder's constructor.
            holder.rootView.setOnLongClickListener(null);

            // A tap flips the item's flag, then copies it to the checkbox so the row and the data
            // stay in step.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list.get(position).setSelect(!list.get(position).isSelect());
                    holder.multipleChoice.setChecked(list.get(position).isSelect());
                }
            });
            // the open project's row takes no tap while selecting, so it can't be marked for delete
            if (position == 0 && firstItemOperate) holder.rootView.setOnClickListener(null);
        } else {
            // In normal mode a tap reports the position captured at bind time, if a listener is
            // set.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewListener != null) {
                        onRecyclerViewListener.onItemClick(position);
                    }
                }
            });
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on the open project's row skips editStateClick but is still passed on to
                    // onItemLongClick; returning true consumes the press.
                    if (!(position == 0 && firstItemOperate) && onRecyclerViewListener != null) {
                        onRecyclerViewListener.editStateClick();
                    }
                    return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
                }
            });
            // Normal mode shows the menu point, which leads into selection mode, and hides the
            // checkbox.
            holder.ivPoint.setVisibility(View.VISIBLE);
            holder.multipleChoice.setVisibility(View.GONE);
        }

        // Set in both modes, but the checkbox is visible only in selection mode. The CheckBox
        // flips its own checked state, so this only needs to flip the item's flag to match.
        holder.multipleChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.get(position).setSelect(!list.get(position).isSelect());
            }
        });

        holder.ivPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Called without a null check, so a listener must be registered before any row is
                // shown.
                onRecyclerViewListener.editStateClick();

                // Enters selection mode and rebinds every row, so all rows except a protected row
                // 0 show their checkboxes.
                isShow = true;
                notifyDataSetChanged();
            }
        });

        holder.ivAllInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a five-line message (name, time, collector, coordinate system,
                // dictionary) and shows it in a single-button hint dialog. The time reuses the
                // string formatted at bind.
                Project project = list.get(position).getProject();
                if (project != null) {

                    String title = mContext.getString(R.string.fragment_project_manager_project_details);
                    StringBuffer msg = new StringBuffer();
                    msg.append(mContext.getString(R.string.fragment_project_manager_name) + project.getProjectName() + "\n");
                    msg.append(mContext.getString(R.string.fragment_project_manager_create_time) + date + "\n");
                    msg.append(mContext.getString(R.string.fragment_project_manager_person) + project.getCollectPerson() + "\n");
                    msg.append(mContext.getString(R.string.fragment_project_manager_coordinate) + Helper.getFileNameEx(project.getCoordinateSystem()) + "\n");
                    msg.append(mContext.getString(R.string.fragment_project_manager_dictionary) + Helper.getFileNameEx(project.getDataDic()));

                    DialogUtils.showHintDialog(mContext, title, msg.toString(), mContext.getString(R.string.activity_project_manager_ok));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's child views. The click and long-click handlers set on rootView in the
     * constructor only apply until the first onBindViewHolder, which always replaces the click
     * handler.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        private ImageView ivPoint;

        private CheckBox multipleChoice;

        private ImageView ivScreenshot;

        private TextView tvProjectName;

        private TextView tvCollectPerson;

        private TextView tvCoordinateSystem;

        private TextView tvDataDic;

        private TextView tvSavePath;

        private TextView tvCreateTime;

        private View rootView;

        private ImageView ivAllInfo;

        private LinearLayout llProjectManager;

        /**
         * Written on each bind, so it holds the adapter position the holder last showed.
         */
        private int position;

        RecyclerViewHolder(View view) {
            super(view);
            ivPoint = (ImageView) view.findViewById(R.id.iv_point);
            multipleChoice = (CheckBox) view.findViewById(R.id.cb_multiple_choice);
            ivScreenshot = (ImageView) view.findViewById(R.id.iv_screenshot);
            tvProjectName = (TextView) view.findViewById(R.id.tv_project_name_item);
            tvCollectPerson = (TextView) view.findViewById(R.id.tv_collect_person_item);
            tvCoordinateSystem = (TextView) view.findViewById(R.id.tv_coordinate_system_item);
            tvDataDic = (TextView) view.findViewById(R.id.tv_data_dic_item);
            tvSavePath = (TextView) view.findViewById(R.id.tv_save_path_item);
            tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time_item);
            ivAllInfo = (ImageView) view.findViewById(R.id.iv_all_info);
            rootView = view.findViewById(R.id.rl_project_item);
            // Makes the row clickable so it takes taps and long presses.
            rootView.setClickable(true);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
        }
    }

    /**
     * Callbacks from the host. onItemClick handles normal-mode taps. onItemLongClick returns
     * whether the long press was consumed. editStateClick reports entry into selection mode, from
     * a long press on a row other than the open project or from the menu point.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);

        void editStateClick();
    }
}
