/*
 * Two helpers for the CORS screens. An instance method checks for an active, connected network. A
 * static method fetches the caster's source table through HpcDiffManager and copies each CorsNode
 * into a new SourceNode, field by field.
 */
package com.meldara.zhdcorsnet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.object.CorsNode;
import com.meldara.corsmanager.model.SourceNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Network checks and the caster's source table for the CORS screens.
 */
public class NetHelper {

	/**
	 * 网络是否可用
	 */
	public boolean CheckNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 获取源节点列表，失败时为 null
	 */
	public static List<SourceNode> GetSourceNode(String ip, String port) {
		int iport;
		try {
			// A null, empty or non-numeric port returns null before any network call, because trim
			// and parseInt throw into this catch.
			iport = Integer.parseInt(port.trim());
		} catch (Exception e) {
			return null;
		}
		ArrayList<CorsNode> list = HpcDiffManager.getInstance().getSourceNode(ip, iport);
		// A null list from the manager is passed on as null, while an empty one gives an empty
		// list. Callers can therefore tell a failure from a caster with no mount points.
		if (list == null) return null;
		List<SourceNode> nodes = new ArrayList<SourceNode>();
		for (CorsNode c : list) {
			SourceNode n = new SourceNode();
			n.Mountpoint = c.MountPoint;
			n.Identifier = c.Identifier;
			// Field names differ between the two types: RefType fills Format here, and Description
			// fills RTCMDetail below.
			n.Format = c.RefType;
			n.RTCMDetail = c.Description;
			n.Carrier = c.Carrier;
			n.GNSS = c.GNSS;
			n.NetWork = c.Network;
			n.Country = c.Country;
			n.Latitude = c.Latitude;
			n.Longitude = c.Longitude;
			n.NMEASent = c.NMEASend;
			n.Solution = c.Solution;
			n.Generator = c.Generator;
			n.Compression = c.Compression;
			n.Authentication = c.Authentication;
			n.Fee = c.Fee;
			n.BitRate = c.BitRate;
			nodes.add(n);
		}
		return nodes;
	}
}
