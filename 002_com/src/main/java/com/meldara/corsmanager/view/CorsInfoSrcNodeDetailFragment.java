/*
 * Fetches a list of source nodes from a given IP and port on a background worker and shows their
 * mount points in a selectable list. The chosen mount point is handed back to the hosting activity
 * as its result. newInstance stores the connection values in the arguments. initView reads them
 * and starts the fetch behind a spinner dialog. When the fetch yields null, the user types a mount
 * point name instead, and that name becomes a one-node list. One static instance is shared across
 * newInstance calls and is released in onDestroy.
 */
package com.meldara.corsmanager.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.CorsNode;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.corsmanager.R;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.file.BackgroundWork;

import java.util.ArrayList;

public class CorsInfoSrcNodeDetailFragment extends BaseFragment implements
        BaseView {

    private static final String TAG = CorsInfoSrcNodeDetailFragment.class.getSimpleName();
    public static final String SRC_NODE_NAME_TAG = "Src_Node_Name_Tag";
    public static final String SRC_NODE_IP_TAG = "Src_Node_Ip_Tag";
    public static final String SRC_NODE_PORT_TAG = "Src_Node_Port_Tag";
    private AnimalRecyclerView mArvSrcNodeName;
    /**
     * Single shared fragment object. newInstance reuses it, and onDestroy clears it only while it
     * still points at this object.
     */
    private static CorsInfoSrcNodeDetailFragment mInstance;
    private String mSrcNodeName;
    private CorsInfoSrcNodeAdapter mSrcNodeAdapter;
    private TextView mTvSrcNodeDetail;
    private String mIp;
    private String mPort;
    private ArrayList<CorsNode> mNodes;
    /**
     * Index into mNodes that the adapter highlights. It stays 0 when no node matches mSrcNodeName.
     */
    private int mSelectPosition = 0;

    /**
     * Returns null when ip or port is null or empty, while name may be empty. Each call replaces
     * the arguments bundle on the same shared instance instead of creating a new fragment.
     * Synchronized on the class, the same lock onDestroy takes.
     */
    public static synchronized CorsInfoSrcNodeDetailFragment newInstance(
            String ip, String port, String name) {

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
            return null;
        }

        if (mInstance == null) {
            mInstance = new CorsInfoSrcNodeDetailFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putString(SRC_NODE_IP_TAG, ip);
        bundle.putString(SRC_NODE_PORT_TAG, port);
        bundle.putString(SRC_NODE_NAME_TAG, name);
        mInstance.setArguments(bundle);
        return mInstance;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Without arguments nothing is bound and no fetch is started, so the list stays empty.
        if (getArguments() == null) {
            return;
        }

        mArvSrcNodeName = (AnimalRecyclerView) rootView
                .findViewById(R.id.rv_src_node_info);

        mIp = getArguments().getString(SRC_NODE_IP_TAG);
        mPort = getArguments().getString(SRC_NODE_PORT_TAG);
        mSrcNodeName = getArguments().getString(SRC_NODE_NAME_TAG);

        // Must come after the fields are read, because the background work reads mIp and mPort.
        showNetProgressDialog();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cors_src_node;
    }

    private void showNetProgressDialog() {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置进度条的形状，风格
        progress.setMessage(getString(R.string.fragment_cors_src_node_progress_wait));
        // 设置ProgressDialog 提示信息
        progress.setTitle(R.string.fragment_cors_src_node_option);
        // 设置ProgressDialog 标题

        BackgroundWork backgroundWork = new BackgroundWork();
        backgroundWork.setDowork(new BackgroundWork.IDoWork() {

            @Override
            public void doWork(BackgroundWork.WorkHandler handler, Object obje) {

                // A port string that is not a number throws NumberFormatException here, inside the
                // background work.
                int port = Integer.valueOf(mPort);
                ArrayList<CorsNode> nodes = HpcDiffManager.getInstance().
                        getSourceNode(mIp, port,
                                20000L);
                // Reports no abort and no exception. The node list, possibly null, becomes the
                // result seen by the listener below.
                handler.complete(false, null, nodes);
            }
        });
        backgroundWork.setWorkListener(new BackgroundWork.RunWorkListener() {
            @Override
            public void complete(boolean abort, Exception exception,
                                 Object result) {
                // The spinner is closed first in both branches, so the manual entry dialog never
                // sits behind it.
                progress.dismiss();// 关闭ProgressDialog

                // Only a null result leads to manual entry. An empty list takes the else branch
                // and produces an empty adapter.
                if (result == null) {
                    showInputSourceDialog();
                } else {
                    mNodes = (ArrayList<CorsNode>) result;
                    // With no name supplied, the first node's mount point becomes the current
                    // name, so position 0 is selected.
                    if (TextUtils.isEmpty(mSrcNodeName) && mNodes != null && mNodes.size()
                            > 0) {
                        mSrcNodeName = mNodes.get(0).MountPoint;
                    }
                    // 根据当前挂载点重置选择位置
                    if (!TextUtils.isEmpty(mSrcNodeName) && mNodes != null
                            && mNodes.size() > 0) {
                        // The loop does not stop at the first match, so with duplicates the last
                        // one wins. For example, with mount points A, B, A and name A, the
                        // position ends at 2.
                        for (int i = 0; i < mNodes.size(); ++i) {

                            if (mNodes.get(i).MountPoint.equals(mSrcNodeName)) {
                                mSelectPosition = i;
                            }
                        }
                    }
                    //显示挂载点信息
                    setSrcNodeAdapterData();
                }
            }
        });

        backgroundWork.run();
        // The spinner cannot be dismissed by the user, so only the completion callback closes it.
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Builds a new adapter over mNodes on every call, replacing the previous one. It is skipped
     * when the fragment is no longer attached, since the adapter needs a context.
     */
    private void setSrcNodeAdapterData() {
        if (getActivity() == null) {
            return;
        }

        mSrcNodeAdapter = new CorsInfoSrcNodeAdapter(
                getContext(), mNodes,
                AnimalRecyclerView.AnimalRecyclerViewOrientation.VERTICAL);

        mArvSrcNodeName.setItemAnimator(new DefaultItemAnimator());
        mArvSrcNodeName.setAdapter(mSrcNodeAdapter);
        // The selection is applied after the adapter is attached, using the position worked out
        // from the current name.
        mSrcNodeAdapter.setSelectPosition(mSelectPosition);
        mSrcNodeAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemLongClick(int position, Object obj) {
            }

            @Override
            public void onItemClick(int position, Object obj) {

                // The clicked position indexes mNodes directly. mSrcNodeName is updated before the
                // confirmation dialog, so the OK handler returns the clicked name.
                if (mNodes != null && mNodes.size() > 0) {
                    mSrcNodeName = mNodes.get(position).MountPoint;
                    DialogUtils.showHintDialog(
                            getActivity(),
                            getString(R.string.msg_dialog_hint),
                            getString(R.string.fragment_cors_course_node_detail_select_source_node),
                            getString(R.string.msg_box_ok),
                            getString(R.string.msg_box_cancel),
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    // The result is set before the activity finishes, so the
                                    // caller receives the selected mount point.
                                    finish();
                                    getActivity().finish();
                                    DialogUtils.hideHintDialog();
                                }

                            }, new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    DialogUtils.hideHintDialog();
                                    // Rebuilding the list highlights mSelectPosition again, and a
                                    // click does not change that value.
                                    setSrcNodeAdapterData();
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showInputSourceDialog() {
        // The fetch can finish after the fragment has left its activity, with no context left.
        if (getActivity() == null) {
            return;
        }
        LayoutInflater factory = getActivity().getLayoutInflater();
        final View textEntryView = factory.inflate(R.layout.input_source_node,
                null);
        final EditText et = (EditText) textEntryView
                .findViewById(R.id.et_input_source_node);
        AlertDialog.Builder ad1 = new AlertDialog.Builder(getActivity());
        ad1.setTitle(R.string.fragment_cors_src_node_input_Source_node);
        ad1.setView(textEntryView);
        ad1.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {

                String nodeName = et.getText().toString();
                // Empty input leaves everything unchanged: no list is built and the fetched state
                // stays as it was.
                if (nodeName == null || nodeName.length() == 0) {
                    return;
                }
                // Replaces the node list with a single node that has only MountPoint set. Every
                // other field stays null.
                mNodes = new ArrayList<CorsNode>();
                CorsNode node = new CorsNode();
                node.MountPoint = nodeName;
                mNodes.add(node);
                setSrcNodeAdapterData();
            }
        });
        ad1.show();

    }

    /**
     * Writes one labelled line per non-null field of the node at index, always in the same order.
     * Coded fields are shown as entries from string arrays rather than raw values. The index must
     * be valid for mNodes, and nothing is written when mNodes is null.
     */
    private void showDetail(TextView vd, int index) {
        if (mNodes != null) {

            vd.setText("");
            CorsNode node = mNodes.get(index);

            if (node.Identifier != null) {
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_identifier), node.Identifier));
            }

            if (node.RefType != null) {
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_fomat), node.RefType));
            }

            if (node.Description != null) {
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_detail1), node.Description));
            }

            if (node.Carrier != null) {
                // Carrier "1" maps to entry 1 and "2" maps to entry 2. Any other value, such as
                // "0" or "5", falls back to entry 0.
                String[] carriers = getResources().getStringArray(R.array.source_node_carrier);
                String Carrier = carriers[0];
                if (node.Carrier.equals("1")) {
                    Carrier = carriers[1];
                } else if (node.Carrier.equals("2")) {
                    Carrier = carriers[2];
                }

                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_carrier), Carrier));
            }

            if (node.GNSS != null) {
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_gnss), node.GNSS));
            }

            if (node.Network != null) {
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_network), node.Network));
            }

            if (node.Country != null) {
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_country), node.Country));
            }

            if (node.Latitude != null && node.Longitude != null) {
                vd.append(String.format("%s%s %s\n", getString(R.string.fragment_cors_source_node_location), node.Latitude, node.Longitude));
            }

            if (node.NMEASend != null) {
                String[] sents = getResources().getStringArray(R.array.source_node_sent);
                String Sent = sents[0];
                // NMEASend "0" selects entry 1, and every other value shows entry 0.
                if (node.NMEASend.equals("0")) {
                    Sent = sents[1];
                }
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_nmea), Sent));
            }

            if (node.Solution != null) {
                String[] solutions = getResources().getStringArray(R.array.source_node_solution);
                String Solution = solutions[0];
                // Solution "1" selects entry 1, and anything else shows entry 0.
                if (node.Solution.equals("1")) {
                    Solution = solutions[1];
                }

                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_solution), Solution));
            }

            if (node.Generator != null) {
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_generator), node.Generator));
            }

            if (node.Authentication != null) {
                String[] array = getResources().getStringArray(R.array.source_node_authentication);
                // Authentication "N" maps to entry 0 and "D" maps to entry 2. Any other value, for
                // example "B", stays on entry 1.
                String value = array[1];
                if (node.Authentication.equals("D")) {
                    value = array[2];
                } else if (node.Authentication.equals("N")) {
                    value = array[0];
                }

                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_authenticaiton), value));
            }

            if (node.Fee != null) {
                String[] array = getResources().getStringArray(R.array.source_node_fee);
                String Fee = array[1];
                // Only an exact "Y" selects entry 0. Every other fee value shows entry 1.
                if ("Y".equals(node.Fee)) {
                    Fee = array[0];
                }
                vd.append(String.format("%s%s\n", getString(R.string.fragment_cors_source_node_fee), Fee));
            }

            if (node.BitRate != null) {
                // The last line has no trailing newline, unlike the lines above it.
                vd.append(String.format("%s%s", getString(R.string.fragment_cors_source_node_rate), node.BitRate));
            }
        }
    }

    /**
     * Sets the result intent but does not close the activity. The name can be null if no node was
     * ever chosen and none was supplied.
     */
    public void finish() {
        Intent i = new Intent();
        i.putExtra(SRC_NODE_NAME_TAG, mSrcNodeName);
        getActivity().setResult(Activity.RESULT_OK, i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same class lock as newInstance. The identity check keeps a newer shared
        // instance from being cleared by an older fragment's destruction.
        synchronized (CorsInfoSrcNodeDetailFragment.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
        LogUtil.d(TAG, "fragment destroy");
    }
}
