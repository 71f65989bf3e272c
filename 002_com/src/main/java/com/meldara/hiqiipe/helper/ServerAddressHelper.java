/*
 * Builds and parses server addresses for each server type. Default addresses come from string and
 * integer resources, while stored addresses are ServerInfo rows read through the ServerInfoBll of
 * GlobalManager's public DAL. getServerURLInfo picks the stored default row for a type, or falls
 * back to the resource default. getURLInfo then splits the address into header, IP, port and
 * trailing part as a ServerURLInfo. The no-header and full-address variants reuse that split to
 * produce strings or copied ServerInfo entries, singly or over lists.
 */
package com.meldara.hiqiipe.helper;

import android.content.Context;

import com.meldara.application.GlobalManager;
import com.meldara.communication.protocol.model.ServerAddressType;
import com.meldara.communication.protocol.model.ServerURLInfo;
import com.meldara.gis.hiqiipe.bll.ServerInfoBll;
import com.meldara.gis.hiqiipe.entity.ServerInfo;
import com.meldara.hiqiipe.R;
import com.meldara.utils.U;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ServerAddressHelper {
    /**
     * Fills a per-type resource template with the formatted protocol header, IP and port.
     * VideoIntercom uses the remote-monitoring template with the https header and passes no
     * suffix. RemoteMonitoring uses the video-intercom template with the rtsp header and appends
     * suffix. Every other type gets the business template with the ws header and the fixed others
     * resource.
     */
    public static String getDefaultURLByType(Context context, ServerAddressType type, String suffix) {
        String url = "";
        switch (type) {
            case VideoIntercom:
                url = String.format(context.getString(R.string.default_remote_monitoring_server_address),
                        //@协议头，@服务器IP，@服务器端口，@其他
                        String.format(context.getString(R.string.default_server_header), context.getString(R.string.default_server_header_https)),
                        context.getString(R.string.default_remote_monitoring_server_ip),
                        context.getResources().getInteger(R.integer.default_remote_monitoring_server_port));
                break;
            case RemoteMonitoring:
                url = String.format(context.getString(R.string.default_video_intercom_server_address),
                        //@协议头，@服务器IP，@服务器端口，@其他
                        String.format(context.getString(R.string.default_server_header), context.getString(R.string.default_server_header_rtsp)),
                        context.getString(R.string.default_video_intercom_server_ip),
                        context.getResources().getInteger(R.integer.default_video_intercom_server_port),
                        suffix);
                break;
            default:
                url = String.format(context.getString(R.string.default_business_server_address),
                        //@协议头，@服务器IP，@服务器端口，@其他
                        String.format(context.getString(R.string.default_server_header), context.getString(R.string.default_server_header_ws)),
                        context.getString(R.string.default_business_server_ip),
                        context.getResources().getInteger(R.integer.default_business_server_port),
                        context.getString(R.string.default_business_server_address_others));
                break;
        }
        return url;
    }

    /**
     * Maps Business to the ws header, RemoteMonitoring to rtsp, VideoIntercom to https and any
     * other type to http. getURLInfo uses this value as the header of every parsed result.
     */
    public static String getDefaultURLHeader(Context context, ServerAddressType type) {
        String urlType = "";
        switch (type) {
            case Business:
                urlType = context.getString(R.string.default_server_header_ws);
                break;
            case RemoteMonitoring:
                urlType = context.getString(R.string.default_server_header_rtsp);
                break;
            case VideoIntercom:
                urlType = context.getString(R.string.default_server_header_https);
                break;
            default:
                urlType = context.getString(R.string.default_server_header_http);
                break;
        }
        return urlType;
    }

    /**
     * Only Business and RemoteMonitoring have a trailing part. RemoteMonitoring formats suffix
     * into its resource template, and all other types get an empty string.
     */
    public static String getDefaultURLOthers(Context context, ServerAddressType type, String suffix) {
        String others = "";
        switch (type) {
            case Business:
                others = context.getString(R.string.default_business_server_address_others);
                break;
            case RemoteMonitoring:
                others = String.format(context.getString(R.string.default_video_intercom_server_address_others),
                        suffix);
                break;
            default:
                others = "";
                break;
        }
        return others;
    }

    /**
     * Returns every stored ServerInfo whose IsDefault column is true, across all server types.
     */
    public static List<ServerInfo> getDefaultList() {
        ServerInfoBll serverInfoBll = GlobalManager.getPublicDAL().getServerInfoBll();
        return (List<ServerInfo>) serverInfoBll.getAll(ServerInfo.class, "IsDefault", true);
    }

    public static List<ServerInfo> getDefaultListByType(ServerAddressType type) {
        ServerInfoBll serverInfoBll = GlobalManager.getPublicDAL().getServerInfoBll();

        // Field names and values are matched by position, so IsDefault pairs with true and
        // ServerType with the type's int code.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("IsDefault");
        fieldNames.add("ServerType");
        List<Object> values = new ArrayList<>();
        values.add(true);
        values.add(type.toInt());

        return (List<ServerInfo>) serverInfoBll.getAll(ServerInfo.class, fieldNames, values);
    }

    public static ServerURLInfo getServerURLInfo(Context context, ServerAddressType type, String suffix) {
        // The resource default is computed first so it can stand in when no stored row is found.
        String defaultUrl = getDefaultURLByType(context, type, suffix);

        ServerInfoBll serverInfoBll = GlobalManager.getPublicDAL().getServerInfoBll();
        ServerInfo serverInfo = null;
        ServerURLInfo serverURLInfo = null;
        // getAll is called twice here only to test for a non-empty table. With no rows at all, the
        // default address is parsed without any lookup.
        if (serverInfoBll != null
                && serverInfoBll.getAll(ServerInfo.class) != null
                && !serverInfoBll.getAll(ServerInfo.class).isEmpty()) {
            List<String> fieldNames = new ArrayList<>();
            fieldNames.add("ServerType");
            fieldNames.add("IsDefault");
            List<Object> values = new ArrayList<>();
            values.add(type.toInt());
            values.add(true);
            serverInfo = (ServerInfo) serverInfoBll.getFirst(ServerInfo.class, fieldNames, values);
            // No stored default for this type, so a transient ServerInfo built from the resource
            // URL is parsed instead, giving the same result as the empty-table branch.
            if (serverInfo == null) {
                serverInfo = new ServerInfo(type.toInt(), defaultUrl, true, false);
                serverURLInfo = getServerURLInfo(context, serverInfo);
            } else {
                serverURLInfo = getServerURLInfo(context, serverInfo);
            }
        } else {
            serverInfo = new ServerInfo(type.toInt(), defaultUrl, true, false);
            serverURLInfo = getServerURLInfo(context, serverInfo);
        }

        return serverURLInfo;
    }

    public static URI getServerURI(ServerURLInfo serverURLInfo) throws URISyntaxException {
        // Builds the URI from the ServerURLInfo's string form. A malformed string raises
        // URISyntaxException to the caller.
        return new URI(serverURLInfo.toString());
    }

    public static ServerURLInfo getServerURLInfo(Context context, ServerInfo serverInfo) {
        ServerURLInfo serverURLInfo = null;

        if (serverInfo == null) {
            return serverURLInfo;
        }

        // The stored server type is used as an index into ServerAddressType.values(), so it must
        // be a valid ordinal. Any other value throws ArrayIndexOutOfBoundsException.
        serverURLInfo = getURLInfo(context, ServerAddressType.values()[serverInfo.getServerType()], serverInfo.getServerAddress());
        return serverURLInfo;
    }

    public static ServerURLInfo getURLInfo(Context context, ServerAddressType type, String url) {
        // The header is always the type's default rather than one parsed from url. U.getDefaultURL
        // is called with flag false and that header to produce the string that is split below.
        String header = getDefaultURLHeader(context, type);
        String defaultUrl = U.getDefaultURL(url, false, header);
        String[] arr = defaultUrl.split(context.getString(R.string.default_server_slash));
        String[] arr1 = arr[0].split(context.getString(R.string.default_server_colon));
        String ip = "";
        String port = "";
        if (arr1.length < 2) {
            ip = arr1[0];
        } else {
            ip = arr1[0];
            port = arr1[1];
        }
        String others = "";
        if (arr.length < 2) {
            others = "";
        } else {
            others = arr[1];
        }
        ServerURLInfo serverURLInfo = new ServerURLInfo(header, ip, port, others);
        return serverURLInfo;
    }

    /**
     * Parses the stored address as getServerURLInfo does, then replaces its trailing part with the
     * type's default others. Any path stored with the address is therefore replaced by the
     * resource value and suffix.
     */
    public static ServerURLInfo getFullURLInfo(Context context, ServerInfo serverInfo, String suffix) {
        ServerURLInfo serverURLInfo = null;

        if (serverInfo == null) {
            return serverURLInfo;
        }

        serverURLInfo = getServerURLInfo(context, serverInfo);
        serverURLInfo.setOthers(getDefaultURLOthers(context, ServerAddressType.values()[serverInfo.getServerType()], suffix));

        return serverURLInfo;
    }

    /**
     * Returns the getIPAddress() value of the parsed stored address, or null for a null input.
     */
    public static String getNoHeaderAddress(Context context, ServerInfo serverInfo) {
        String ip = null;
        if (serverInfo == null) {
            return null;
        }

        ServerURLInfo serverURLInfo = getServerURLInfo(context, serverInfo);
        if (serverURLInfo == null) {
            String header = getDefaultURLHeader(context, ServerAddressType.values()[serverInfo.getServerType()]);
            ip = U.getDefaultURL(serverInfo.getServerAddress(), false, header);
        } else {
            ip = serverURLInfo.getIPAddress();
        }

        return ip;
    }

    public static ServerInfo getNoHeaderAddressInfo(Context context, ServerInfo serverInfo) {
        ServerInfo info = null;
        if (serverInfo == null) {
            return info;
        }

        // Copies id, type and default flag, swaps in the header-less address, and always sets the
        // selected flag to false.
        info = new ServerInfo(serverInfo.getId(),
                serverInfo.getServerType(),
                getNoHeaderAddress(context, serverInfo),
                serverInfo.getIsDefault(), false);
        return info;
    }

    public static List<ServerInfo> getNoHeaderAddressInfoList(Context context, List<ServerInfo> serverInfos) {
        List<ServerInfo> lstInfos = null;
        if (serverInfos == null) {
            return lstInfos;
        }
        // An empty input list is returned as the same instance. A non-empty one yields a new list
        // in input order.
        if (serverInfos.isEmpty()) {
            lstInfos = serverInfos;
        } else {
            lstInfos = new ArrayList<>();
            for (ServerInfo serverInfo : serverInfos) {
                lstInfos.add(getNoHeaderAddressInfo(context, serverInfo));
            }
        }

        return lstInfos;
    }

    /**
     * Returns the parsed address with the type's default trailing part, rendered by
     * ServerURLInfo.toString(); a null input gives null.
     */
    public static String getFullAddress(Context context, ServerInfo serverInfo, String suffix) {
        String address = null;
        if (serverInfo == null) {
            return address;
        }

        ServerURLInfo serverURLInfo = getFullURLInfo(context, serverInfo, suffix);
        if (serverURLInfo == null) {
            ServerAddressType type = ServerAddressType.values()[serverInfo.getServerType()];
            String header = getDefaultURLHeader(context, type);
            String others = getDefaultURLOthers(context, type, suffix);
            address = U.getDefaultURL(serverInfo.getServerAddress(), true, header) + others;
        } else {
            address = serverURLInfo.toString();
        }


        return address;
    }

    public static ServerInfo getFullAddressInfo(Context context, ServerInfo serverInfo, String suffix) {
        ServerInfo info = null;
        if (serverInfo == null) {
            return info;
        }

        // Unlike the no-header variant, the selected flag is carried over from the input.
        info = new ServerInfo(serverInfo.getId(),
                serverInfo.getServerType(),
                getFullAddress(context, serverInfo, suffix),
                serverInfo.getIsDefault(), serverInfo.getIsSelected());
        return info;
    }

    public static List<ServerInfo> getFullAddressInfoList(Context context, List<ServerInfo> serverInfos, String suffix) {
        List<ServerInfo> lstInfos = null;
        if (serverInfos == null) {
            return lstInfos;
        }
        // An empty input list is returned as the same instance. A non-empty one yields a new list
        // of full-address copies in input order.
        if (serverInfos.isEmpty()) {
            lstInfos = serverInfos;
        } else {
            lstInfos = new ArrayList<>();
            for (ServerInfo serverInfo : serverInfos) {
                lstInfos.add(getFullAddressInfo(context, serverInfo, suffix));
            }
        }

        return lstInfos;
    }

    /**
     * Two entries repeat when type, address, default flag and selected flag all match; the id is
     * ignored. A null argument gives false, and a null address on the first entry throws
     * NullPointerException.
     */
    public static boolean isServerInfoRepeat(ServerInfo serverInfoX, ServerInfo serverInfoY) {
        if (serverInfoX == null || serverInfoY == null) {
            return false;
        }

        if (serverInfoX.getServerType() == serverInfoY.getServerType()
                && serverInfoX.getServerAddress().equals(serverInfoY.getServerAddress())
                && serverInfoX.getIsDefault() == serverInfoY.getIsDefault()
                && serverInfoX.getIsSelected() == serverInfoY.getIsSelected()) {
            return true;
        }
        return false;
    }
}
