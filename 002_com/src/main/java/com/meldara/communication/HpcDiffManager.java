/*
 * Connects this app to a network differential correction server and switches the attached receiver
 * to rover mode, fetches base station lists, and reports or stops the link. setRover is the main
 * path: it validates the device, builds a cloned server entry, opens the link through
 * connectServer (for HpcNetwork only), configures the receiver, wires link listeners, and saves
 * the result into CommHub. All of it shares state in CommHub (linkController, linkInfo,
 * receiverConfig, workHandler, bleConnectStatus), so a running session is global. Progress is
 * posted as status codes 30101 to 30106 through sendStatus, and cancel flags set from other
 * threads are polled between steps.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.EnumWorkMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 网络差分
 */
public class HpcDiffManager {

    /**
     * Upload interval for GGA sent to the VRS server; the five-argument setRover overwrites it for
     * every later user, for example interval 10 makes it 10.0f.
     */
    public static float INTERVAL_UPLOAD_GGA_TO_VRS = 5.0f;

    // 静态成员
    private static HpcDiffManager instance = null;

    // 私有成员
    private DiffServerInfo connectParams = null;
    /**
     * Volatile because cancelSetRover and cancelGetSourceNode are called from another thread while
     * setRover or getSourceNode polls these flags between steps.
     */
    private volatile boolean roverCancelled = false;
    private volatile boolean sourceCancelled = false;

    private HpcDiffManager() {
    }

    /**
     * Checks the network, opens the link, then logs in, posting 30101, 30102 and 30103 as true or
     * false for each stage; every failure or cancel path calls resetRover(null), which drops the
     * link, clears connectParams and sets NO_CONNECT before returning the error.
     */
    private EnumCommResult connectServer(Context context, ServerEntry serverParam) {
        // Any earlier link is stopped first, so only one DiffTransmission lives in CommHub at a
        // time.
        if (CommHub.linkController != null) {
            CommHub.linkController.stop();
            CommHub.linkController = null;
        }

        // Cancellation is checked again after each slow stage so a cancel takes effect at the next
        // checkpoint.
        if (roverCancelled) {
            resetRover(null);
            return EnumCommResult.CANCEL_OPERATOR;
        }

        if (serverParam == null) {
            resetRover(null);
            return EnumCommResult.PARAM_WRONG;
        }

        ServerConfig2 param = serverParam.config;
        if (param == null) {
            resetRover(null);
            return EnumCommResult.PARAM_WRONG;
        }

        if (!NetworkChecker.isNetworkAvailable(context)) {
            resetRover(null);
            sendStatus(30101, false);
            return EnumCommResult.NETWORK_NOT_AVAILABLE;
        }

        if (roverCancelled) {
            resetRover(null);
            return EnumCommResult.CANCEL_OPERATOR;
        }

        sendStatus(30101, true);
        // CORS uses TCP and ZHD uses UDP to the configured address; any other type takes its
        // server info from connectParams, so connectParams must be set before this call, as
        // setRover does.
        if (param.getServerType() == EnumDiffServerType.CORS) {
            String address = param.getIpAddressText();
            int port = param.getPort();
            CommHub.linkController = new DiffTransmission(context, address, port, NetWorkComm.ProtocolType2.TCP);

        } else if (param.getServerType() == EnumDiffServerType.ZHD) {
            String address = param.getIpAddressText();
            int port = param.getPort();
            CommHub.linkController = new DiffTransmission(context, address, port, NetWorkComm.ProtocolType2.UDP);
        } else {
            CommHub.linkController = new DiffTransmission(context, connectParams.getQianXunServerInfo());
        }

        // 连接服务器
        boolean connected = false;
        // Tries open at most twice: i starts at 2, so a failed first attempt gives one retry, and
        // a success ends the loop early.
        for (int i = 2; !connected && i > 0; i--) {
            connected = CommHub.linkController.open();
        }
        if (!connected) {
            resetRover(null);
            sendStatus(30102, false);
            return EnumCommResult.CONNECT_SERVER_FAILED;
        }

        if (roverCancelled) {
            resetRover(null);
            return EnumCommResult.CANCEL_OPERATOR;
        }

        sendStatus(30102, true);

        // 登录服务器
        if (param.getServerType() == EnumDiffServerType.CORS) {
            CommHub.linkController.send(param.getCredentials());
            CommHub.linkController.sendMount(param.getSerial().trim());

        } else if (param.getServerType() == EnumDiffServerType.ZHD) {
            CommHub.linkController.sendAuth(serverParam.deviceId + ":" + param.userGroup);
            CommHub.linkController.sendMessage(param.getSerial().trim());
        }

        // Cancellation is checked after the reset so a cancelled login reports CANCEL_OPERATOR
        // instead of LOGIN_SERVER_FAILED.
        if (!CommHub.linkController.isReady()) {
            resetRover(null);
            if (roverCancelled) {
                return EnumCommResult.CANCEL_OPERATOR;
            }

            sendStatus(30103, false);
            return EnumCommResult.LOGIN_SERVER_FAILED;
        }

        if (roverCancelled) {
            resetRover(null);
            return EnumCommResult.CANCEL_OPERATOR;
        }

        sendStatus(30103, true);

        return EnumCommResult.OK;
    }

    /**
     * With gps null only the link and state are cleared; with a receiver that is not isQbox56 or
     * SYSTEM it also turns off diff output, clears the V flag and cached data, and ends the setup
     * begun in setRover.
     */
    private void resetRover(ZhdGps gps) {

        connectParams = null;
        if (CommHub.linkController != null) {
            CommHub.linkController.close();
            CommHub.linkController = null;
        }

        if (gps != null && !CommHub.isQbox56(gps.deviceType) && CommHub.getGps().deviceType != EnumDeviceType.SYSTEM) {
            gps.getManager().setDiffOutput(false);
            gps.getProtocol().flagV = false;
            gps.getProtocol().getData().getDataCache().clear();
            gps.getProtocol().getData().getNtripConfig().clear();
            gps.endSetup();

            CommLogger.writeOperatorLog("diff set rover failed");
        }
        CommHub.setBleConnectStatus(EnumConnectStatus.NO_CONNECT);
    }

    /**
     * Posts message what 300, arg1 301, arg2 the status code, obj the result (Boolean, null or
     * sent bytes); it is dropped when no handler has been stored by setRover.
     */
    private static void sendStatus(int index, Object status) {
        if (CommHub.workHandler == null) return;
        CommHub.workHandler.obtainMessage(300, 301, index, status).sendToTarget();
    }


    /**
     * Lazily creates the single instance on first call.
     */
    public static HpcDiffManager getInstance() {
        if (instance == null) instance = new HpcDiffManager();
        return instance;
    }

    /**
     * 取消获取基准站列表
     */
    public void cancelGetSourceNode() {
        this.sourceCancelled = true;
    }

    /**
     * 取消设置移动站
     */
    public void cancelSetRover() {
        CommLogger.writeOperatorLog("diff cancel set");
        this.roverCancelled = true;
    }

    /**
     * 获取连接的差分服务器信息
     *
     * @return 连接的差分服务器信息<br>null:未连接
     */
    public DiffServerInfo getConnectParams() {
        return this.connectParams;
    }

    /**
     * 获取连接状态
     *
     * @return 连接状态
     */
    public EnumConnectStatus getConnectStatus() {
        // For an online QBOX8_U in GPRS mode, the receiver's own settings decide connectParams: it
        // is filled from the receiver when empty and cleared once status is NO_CONNECT; the
        // returned status is always CommHub.bleConnectStatus.
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U
                && DeviceManager.getInstance().isOnline()) {
            ValueHolder<Boolean> e = new ValueHolder<>(false);
            if (CommHub.getGps().getManager().readDeviceSettingsEx(e)) {
                if (CommHub.getRoverSettings().getDataLinkMode() == EnumDataLinkMode.GPRS) {
                    if (this.connectParams == null) {
                        this.connectParams = CommHub.getGps().getManager().getDiffServerInfo();

                    } else if (CommHub.bleConnectStatus == EnumConnectStatus.NO_CONNECT) {
                        this.connectParams = null;
                    }
                }
            }
        }
        return CommHub.bleConnectStatus;
    }

    /**
     * 获取基准站列表
     *
     * @param params 服务器信息
     * @return 基准站列表<br>null:获取失败
     */
    public ArrayList<CorsNode> getSourceNode(DiffServerInfo params) {
        // Asks the receiver for the list: the server must be set first, then nodes are read; null
        // on null input or either failure.
        if (params == null) return null;
        ValueHolder<Boolean> errored = new ValueHolder<>(false);
        if (!CommHub.getGps().getManager().setDiffServer(errored, params)) return null;

        ArrayList<CorsNode> nodes = new ArrayList<>();
        if (!CommHub.getGps().getManager().getCorsNodes(nodes)) return null;
        return nodes;
    }

    /**
     * 获取基准站列表(超时20秒)
     *
     * @param hostname 地址
     * @param port     端口号
     * @return 基准站列表<br>null:获取失败
     */
    public ArrayList<CorsNode> getSourceNode(String hostname, int port) {
        // 20000 ms gives the 20 second timeout.
        return getSourceNode(hostname, port, 20000L);
    }

    /**
     * 获取基准站列表
     *
     * @param hostname   地址
     * @param port       端口号
     * @param timeout 超时时间(ms)
     * @return 基准站列表<br>null:获取失败
     */
    public ArrayList<CorsNode> getSourceNode(String hostname, int port, long timeout) {
        // Cleared at the start so a cancel from an earlier request does not abort this one.
        this.sourceCancelled = false;
        NetWorkComm drops = new NetWorkComm(hostname, port);
        try {
            // 打开
            if (!drops.open()) return null;

            // 发送GET请求
            byte crlf[] = new byte[2];
            // Builds a minimal HTTP/1.1 GET of "/" with CRLF line ends and a blank line closing
            // the headers, the NTRIP source table request.
            crlf[0] = 0x0D;
            crlf[1] = 0x0A;
            String content = "GET / HTTP/1.1";
            content += new String(crlf, "ASCII");
            content += "User-Agent: NTRIP ZHDGPS";
            content += new String(crlf, "ASCII");
            content += "Accept: */*";
            content += new String(crlf, "ASCII");
            content += "Connection: close";
            content += new String(crlf, "ASCII");
            content += new String(crlf, "ASCII");
            drops.write(content);

            // 接收并解析
            ArrayList<Byte> buffer = new ArrayList<>(4096);
            // Polls until timeout ms have passed; each read is appended to buffer and the whole
            // buffer is decoded again as GB_2312, so markers split across reads are still found.
            double startTime = System.currentTimeMillis();
            while (System.currentTimeMillis() - startTime < timeout) {
                if (this.sourceCancelled) return null;

                // 读取数据
                byte data[] = new byte[4096];
                // With no bytes waiting the loop spins again without reading, until data arrives,
                // a cancel, or the timeout.
                if (drops.available() < 1) continue;
                if (this.sourceCancelled) return null;
                int len = drops.read(data, 0, data.length);
                if (this.sourceCancelled) return null;
                buffer.addAll(ValueUtils.toByteList(Arrays.copyOfRange(data, 0, len)));

                // 解码
                content = new String(ValueUtils.toByteArray(buffer), "GB_2312");
                if (this.sourceCancelled) return null;

                // 解析成功
                if (content.indexOf("SOURCETABLE 200 OK") != -1 && content.indexOf("ENDSOURCETABLE") != -1) {
                    String[] contents = content.split("\r\n");

                    // 解析
                    ArrayList<CorsNode> nodes = new ArrayList<>();
                    for (int i = 0; i < contents.length; i++) {
                        // Each line is split on ';' and field 0 is not stored; lines with fewer
                        // than four fields are skipped and later fields are filled only if
                        // present, for example eleven fields fill up to Longitude.
                        String[] params = contents[i].split(";");
                        if (params == null || params.length < 4) continue;
                        try {
                            CorsNode node = new CorsNode();
                            int totalLen = params.length;
                            node.MountPoint = params[1];
                            node.Identifier = params[2];
                            node.RefType = params[3];
                            if (totalLen > 4) node.Description = params[4];
                            if (totalLen > 5) node.Carrier = params[5];
                            if (totalLen > 6) node.GNSS = params[6];
                            if (totalLen > 7) node.Network = params[7];
                            if (totalLen > 8) node.Country = params[8];
                            if (totalLen > 9) {
                                node.Latitude = params[9];
                                // Text degrees become radians, for example "30.0" gives B of about
                                // 0.5236.
                                node.B = Math.toRadians(ValueUtils.parseDouble(params[9]));
                            }
                            if (totalLen > 10) {
                                node.Longitude = params[10];
                                node.L = Math.toRadians(ValueUtils.parseDouble(params[10]));
                            }
                            if (totalLen > 11) node.NMEASend = params[11];
                            if (totalLen > 12) node.Solution = params[12];
                            if (totalLen > 13) node.Generator = params[13];
                            if (totalLen > 14) node.Compression = params[14];
                            if (totalLen > 15) node.Authentication = params[15];
                            if (totalLen > 16) node.Fee = params[16];
                            if (totalLen > 17) node.BitRate = params[17];

                            if (this.sourceCancelled) return null;
                            nodes.add(node);

                        } catch (Exception ex) {
                        }
                    }
                    if (this.sourceCancelled) return null;
                    return nodes;
                }
            }

            // Reaching the timeout without both markers yields null.
            if (this.sourceCancelled) return null;
            return null;

        } catch (Exception ex) {
            CommLogger.logErrorWithMessage(ex, "HpcDiffManager -> getSourceNode");

        } finally {
            // Runs on every exit, including the returns inside the loop, so the connection is
            // always closed.
            drops.close();
        }
        return null;
    }

    /**
     * 获取连接状态
     *
     * @return true/false
     */
    public boolean isConnected() {
        // A QBOX8_U on GPRS holds the link itself, so status and rover work mode decide; otherwise
        // the app-side link must exist and be running.
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U
                && CommHub.getRoverSettings().getDataLinkMode() == EnumDataLinkMode.GPRS) {
            return CommHub.bleConnectStatus == EnumConnectStatus.CONNECTED
                    && DeviceManager.getInstance().getWorkMode() == EnumWorkMode.RoverStation;

        } else {
            return CommHub.linkController != null && CommHub.linkController.isRunning();
        }
    }

    /**
     * 设置为移动站
     *
     * @param context 上下文
     * @param params  差分参数
     * @param handler 数据处理器
     * @return 结果
     */
    public EnumCommResult setRover(@NonNull Context context, @NonNull DiffServerInfo params, Handler handler) {
        return setRover(context, params, EnumDataLinkMode.HpcNetwork, handler);
    }

    /**
     * 设置为移动站
     *
     * @param context 上下文
     * @param params  差分参数
     * @param linkMode 链接方式
     * @param interval 上传VRS服务器GGA间隔
     * @param handler 数据处理器
     * @return 结果
     */
    public EnumCommResult setRover(@NonNull Context context, @NonNull DiffServerInfo params, EnumDataLinkMode linkMode, int interval, Handler handler) {
        INTERVAL_UPLOAD_GGA_TO_VRS = interval;
        return setRover(context, params, linkMode, handler);
    }

    /**
     * 设置为移动站
     *
     * @param context 上下文
     * @param params  差分参数
     * @param linkMode 链接方式
     * @param handler 数据处理器
     * @return 结果
     */
    public EnumCommResult setRover(@NonNull Context context, @NonNull DiffServerInfo params, EnumDataLinkMode linkMode, Handler handler) {
        // Only CORS, ZHD and QIANXUN servers are accepted.
        if (context == null || params == null) return EnumCommResult.PARAM_WRONG;
        if (params.getServerType() != EnumDiffServerType.CORS && params.getServerType() != EnumDiffServerType.ZHD &&
                params.getServerType() != EnumDiffServerType.QIANXUN)
            return EnumCommResult.PARAM_WRONG;

        ZhdGps gps = CommHub.getGps();
        try {
            // Device checks run in this order and the first failing one gives the result; the
            // finally block still runs for these returns.
            if (!DeviceManager.getInstance().isConnected()) return EnumCommResult.DEVICE_NO_CONNECT;
            if (!DeviceManager.getInstance().isOnline()) return EnumCommResult.DEVICE_RECONNECTING;
            if (!DeviceManager.getInstance().isPosition()) return EnumCommResult.DEVICE_NO_POSITION;

            ReceiverState receiverSetting = CommHub.getRoverSettings();
            if (!receiverSetting.getDeviceInfo().supportDiff)
                return EnumCommResult.DEVICE_NOT_SUPPORT;  // 接收机须支持差分协议
            if (!DeviceManager.getInstance().isSupportDiff())
                return EnumCommResult.DEVICE_NOT_SUPPORT;  // 必须拥有差分协议授权
            if (DeviceManager.getInstance().isOverday()) return EnumCommResult.DEVICE_OVERDUE;

            // Only a QBOX8_U may use a link mode other than HpcNetwork; every other device is
            // forced to HpcNetwork.
            if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX8_U)
                linkMode = EnumDataLinkMode.HpcNetwork;
            this.roverCancelled = false;
            CommHub.setBleConnectStatus(EnumConnectStatus.CONNECTING);
            // Stored globally so sendStatus and link callbacks post to this handler until another
            // setRover replaces it.
            CommHub.workHandler = handler;

            // 接收机自带GPRS连接
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U && linkMode == EnumDataLinkMode.GPRS) {
                if (this.roverCancelled) {
                    CommHub.setBleConnectStatus(EnumConnectStatus.NO_CONNECT);
                    return EnumCommResult.CANCEL_OPERATOR;
                }

                // 设置网络差分参数
                sendStatus(30106, null);
                ValueHolder<Boolean> isBusy = new ValueHolder<>(false);
                if (!CommHub.getGps().getManager().setDiffServer(isBusy, params)) {
                    CommLogger.writeOperatorLog("set network parameters failed");
                    sendStatus(30106, false);
                    CommHub.setBleConnectStatus(EnumConnectStatus.NO_CONNECT);
                    return EnumCommResult.SET_NETWORK_PARAM_FAILED;
                }
                sendStatus(30106, true);

                if (this.roverCancelled) {
                    CommHub.setBleConnectStatus(EnumConnectStatus.NO_CONNECT);
                    return EnumCommResult.CANCEL_OPERATOR;
                }
                receiverSetting.setWorkMode(EnumWorkMode.RoverStation);

                // 设置工作模式为移动站
                if (!CommHub.getGps().getManager().setWorkModeAndLink(new ValueHolder<Byte>((byte) 1), 1)) {
                    CommLogger.writeOperatorLog("set work mode status failed");
                    CommHub.setBleConnectStatus(EnumConnectStatus.NO_CONNECT);
                    return EnumCommResult.SET_ROVER_FAILED;
                }

                sendStatus(30104, true);
                CommLogger.writeOperatorLog("diff set rover success");

                CommHub.setBleConnectStatus(EnumConnectStatus.CONNECTED);
                this.connectParams = params;
                return EnumCommResult.OK;
            }

            // Works on a clone of linkInfo so the shared entry changes only after every step
            // succeeds.
            ServerEntry serverParam = (ServerEntry) CommHub.linkInfo.clone();
            serverParam.linkMode = linkMode;
            serverParam.deviceId = ValueUtils.parseLong(DeviceManager.getInstance().getDeviceId());
            serverParam.config.setServerType(params.getServerType());

            // ZHD sends its work group as the serial and its user group separately; QIANXUN
            // carries no credentials.
            switch (params.getServerType()) {
                case CORS:
                    serverParam.config.setIpAddress(params.getAddress());
                    serverParam.config.setPort(params.getPort());
                    serverParam.config.setCredentials(params.getUserName(), params.getPassword());
                    serverParam.config.setSerial(params.getMountPoint());
                    break;

                case QIANXUN:
                    serverParam.config.setIpAddress(params.getAddress());
                    serverParam.config.setPort(params.getPort());
                    serverParam.config.setSerial(params.getMountPoint());
                    break;

                case ZHD:
                    serverParam.config.setIpAddress(params.getAddress());
                    serverParam.config.setPort(params.getPort());
                    serverParam.config.userGroup = params.getUserGroup();
                    serverParam.config.setSerial(String.valueOf(params.getWorkGroup()));
                    break;
            }
            // HpcNetwork never keeps GSM as the network type; it is switched to GPRS.
            if (serverParam.linkMode == EnumDataLinkMode.HpcNetwork && serverParam.config.networkType == ServerConfig2.NetworkType.GSM)
                serverParam.config.networkType = ServerConfig2.NetworkType.GPRS;
            // For ZHD on an isQbox56 device the RTCM version is written into the receiver
            // settings, RTCM30 for RTCM_3X and RTCM23 otherwise.
            if (params.getServerType() == EnumDiffServerType.ZHD && CommHub.isQbox56(gps.deviceType)) {
                receiverSetting.getNetworkSettings().setPersistent(false);
                if (params.getRtcmFormat() == EnumRtcmFormat.RTCM_3X)
                    receiverSetting.getNetworkSettings().setProtocol(CorrectionFormat.RTCM30);
                else receiverSetting.getNetworkSettings().setProtocol(CorrectionFormat.RTCM23);
                gps.getManager().writeGpsSetting();
            }
            CommLogger.writeOperatorLog(String.format("diff connect server %s", serverParam.describe()));

            // 连接服务器
            EnumCommResult r;
            // connectParams is set before connecting because connectServer reads it for QIANXUN;
            // on failure connectServer has already reset it to null.
            if (linkMode == EnumDataLinkMode.HpcNetwork) {
                this.connectParams = params;
                r = connectServer(context, serverParam);
                if (r != EnumCommResult.OK) {
                    CommLogger.writeOperatorLog("diff connect server failed");
                    return r;
                }
                CommLogger.writeOperatorLog("diff connected server");
            }

            // 设置移动站
            CorrectionConfig conf = null;
            RtkOptions rtkOptions = null;
            ReceiverData receiverData = null;
            // isQbox56 and SYSTEM devices only record the rover work mode; other devices are
            // configured through a clone of CommHub.receiverConfig.
            if (CommHub.isQbox56(gps.deviceType) || CommHub.getGps().deviceType == EnumDeviceType.SYSTEM) {
                receiverSetting.setWorkMode(EnumWorkMode.RoverStation);

            } else {
                receiverData = gps.getProtocol().getData();
                conf = (CorrectionConfig) CommHub.receiverConfig.clone();
                // The correction port is COM2 at 115200 baud for QBOX8, QBOX8_U and V100, and at
                // 19200 for the listed A, IRTK and V90 models; others keep the cloned values.
                if (gps.deviceType == EnumDeviceType.QBOX8 || gps.deviceType == EnumDeviceType.QBOX8_U || gps.deviceType == EnumDeviceType.V100) {
                    conf.portName = "COM2";
                    conf.baudRate = 115200;
                } else if (gps.deviceType == EnumDeviceType.A12 || gps.deviceType == EnumDeviceType.A20
                        || gps.deviceType == EnumDeviceType.IRTK2 || gps.deviceType == EnumDeviceType.IRTK3
                        || gps.deviceType == EnumDeviceType.V90 || gps.deviceType == EnumDeviceType.V90_PLUS) {
                    conf.portName = "COM2";
                    conf.baudRate = 19200;
                }

                // 打开移动网络和基准站链路心跳
                if ((serverParam.linkMode == EnumDataLinkMode.HpcNetwork || serverParam.linkMode == EnumDataLinkMode.GPRS
                        || serverParam.linkMode == EnumDataLinkMode.ThirdGeneration) && serverParam.config.getServerType() != EnumDiffServerType.ZHD) {
                    conf.heartbeatEnabled = true;
                    conf.heartbeatInterval = 1;
                } else conf.heartbeatEnabled = false;

                // 是否解析V信息
                if (serverParam.linkMode != EnumDataLinkMode.HpcNetwork) {
                    gps.getProtocol().flagV = false;
                    conf.parseVInfo = false;
                } else {
                    gps.getProtocol().flagV = true;
                    conf.parseVInfo = true;
                }

                // 设置为移动站
                boolean useTcp = conf.heartbeatEnabled;
                conf.heartbeatEnabled = false;
                gps.beginSetup();

                // QBOX8_U跳过接收机配置
                if (CommHub.getGps().deviceType != EnumDeviceType.QBOX8_U && !gps.configure(conf, serverParam)) {
                    conf.heartbeatEnabled = useTcp;
                    resetRover(gps);
                    if (this.roverCancelled) return EnumCommResult.CANCEL_OPERATOR;
                    sendStatus(30104, false);
                    return EnumCommResult.SET_ROVER_FAILED;
                }
                conf.heartbeatEnabled = useTcp;
                if (this.roverCancelled) {
                    resetRover(gps);
                    return EnumCommResult.CANCEL_OPERATOR;
                }
                sendStatus(30104, true);

                // 开始接收数据
                if (serverParam.linkMode == EnumDataLinkMode.HpcNetwork) {
                    // When diff or raw parsing is on, bytes from the link are checked for RTCM and
                    // parsed by the receiver protocol; otherwise any filters are removed.
                    if (conf.parseDiffData || conf.parseRawData)
                        CommHub.linkController.addFilter(new DiffTransmission.ByteFilter() {
                            @Override
                            public void filter(ArrayList<Byte> data, ArrayList<Byte> last) {
                                if (gps.getProtocol().extractRtcm(data, last)) {
                                    gps.getProtocol().parseRtcmMessages();
                                }
                            }
                        });
                    else CommHub.linkController.clearFilters();
                }

                // 移动站模式设置
                if (receiverSetting.getNetworkSettings().isEnabled()) {
                    rtkOptions = (RtkOptions) receiverSetting.getNetworkSettings().clone();
                    rtkOptions.setPersistent(false);
                    rtkOptions.setMode(RtkMode.RTK);
                    rtkOptions.setDiffProtocol(conf.diffProtocol);
                    rtkOptions.setDiffFormat(conf.diffFormat);
                    rtkOptions.setOutputFormat(conf.outputFormat);
                    rtkOptions.setInputFormat(conf.inputFormat);
                    if (conf.heartbeatEnabled) rtkOptions.setHeartbeatInterval(conf.heartbeatInterval);
                    else rtkOptions.setHeartbeatInterval(0);

                    if (receiverData.getSerialConfig().value.inputEnabled
                            || receiverData.getSerialConfig().value.outputEnabled)
                        gps.getProtocol().handleMessage(conf);
                    // A failure sending the RTK command is ignored and setup goes on.
                    try {
                        gps.getProtocol().handleCommand(rtkOptions, receiverSetting.getUsername());
                    } catch (Exception ex) {
                    }
                }
            }

            // onSent posts the sent bytes as 30105, or null when sending failed; the link's
            // receive listener is added to CommHub when connected and removed when the hook fires.
            if (serverParam.linkMode == EnumDataLinkMode.HpcNetwork) {
                CommHub.linkController.addDataListener(new DiffTransmission.DataListener() {
                    @Override
                    public void onData(byte[] data, boolean isMoved) {
                    }

                    @Override
                    public void onSent(byte[] data, boolean isOk) {
                        sendStatus(30105, !isOk ? null : data);
                    }
                });
                CommHub.linkController.addSolutionListener(new ConnectCallback() {
                    @Override
                    public void onConnected() {
                        CommHub.addDataListener(CommHub.linkController.receiveListener);
                    }
                });
                CommHub.linkController.addHook(new SimpleListener() {
                    @Override
                    public void onEvent() {
                        CommHub.removeDataListener(CommHub.linkController.receiveListener);
                    }
                });
            }

            if (this.roverCancelled) {
                resetRover(gps);
                return EnumCommResult.CANCEL_OPERATOR;
            }

            // Ends the setup begun earlier, then saves conf as the new CommHub.receiverConfig and
            // copies its port fields into the receiver's serial config.
            if (!CommHub.isQbox56(gps.deviceType) && CommHub.getGps().deviceType != EnumDeviceType.SYSTEM) {
                gps.getManager().setDiffOutput(false);
                gps.endSetup();
                if (this.roverCancelled) {
                    resetRover(gps);
                    return EnumCommResult.CANCEL_OPERATOR;
                }

                // 保存设置
                CommHub.receiverConfig = (CorrectionConfig) conf.clone();
                receiverData.getSerialConfig().value.baudRate = conf.baudRate;
                receiverData.getSerialConfig().value.diffProtocol = conf.diffProtocol;
                receiverData.getSerialConfig().value.diffFormat = conf.diffFormat;
                receiverData.getSerialConfig().value.inputFormat = conf.inputFormat;
                receiverData.getSerialConfig().value.outputFormat = conf.outputFormat;
                receiverData.getSerialConfig().value.outputMode = conf.outputMode;
                receiverData.getSerialConfig().value.inputOption = conf.inputOption;
                receiverData.getSerialConfig().value.outputOption = conf.outputOption;
                if (receiverSetting.getNetworkSettings().isEnabled())
                    receiverSetting.setNetworkSettings((RtkOptions) rtkOptions.clone());
            }

            // linkInfo is replaced only here, after setup has succeeded.
            CommHub.linkInfo = (ServerEntry) serverParam.clone();
            // Started last, after the receiver and listeners are in place, so no incoming data is
            // missed by them.
            if (serverParam.linkMode == EnumDataLinkMode.HpcNetwork && CommHub.linkController != null) {
                CommHub.linkController.setGps(gps);
                CommHub.linkController.start();
            }

            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U) {
                receiverSetting.setWorkMode(EnumWorkMode.RoverStation);
                CommHub.getGps().getManager().checkWorkModeNoAck(new ValueHolder<Byte>((byte) 1), 0);
            }

            CommLogger.writeOperatorLog("diff set rover success");

            CommHub.setBleConnectStatus(EnumConnectStatus.CONNECTED);
            this.connectParams = params;
            return EnumCommResult.OK;

        } catch (Exception ex) {
            // Any exception undoes the setup and falls through to OTHER_ERROR; the finally block
            // requests data from every device except QBOX8_U on every return path.
            resetRover(gps);

        } finally {
            if (gps.deviceType != EnumDeviceType.QBOX8_U) DeviceManager.getInstance().requestData();
        }
        return EnumCommResult.OTHER_ERROR;
    }

    /**
     * 停止发送差分数据
     */
    public void stop() {
        // A QBOX8_U on GPRS is told to change work mode on the receiver side; otherwise the
        // app-side link is stopped and released. connectParams and status are cleared in both
        // cases.
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U && CommHub.getRoverSettings().getDataLinkMode() == EnumDataLinkMode.GPRS) {
            CommHub.getRoverSettings().setWorkMode(EnumWorkMode.RoverStation);
            CommHub.getGps().getManager().applyWorkMode(new ValueHolder<Byte>((byte) 0), 1);

        } else {
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U)
                CommHub.getGps().getManager().checkWorkModeNoAck(new ValueHolder<Byte>((byte) 0), 0);

            if (CommHub.linkController != null) {
                CommHub.linkController.stop();
                CommHub.linkController = null;
                CommLogger.writeOperatorLog("diff stop");
            }
        }

        this.connectParams = null;
        CommHub.setBleConnectStatus(EnumConnectStatus.NO_CONNECT);
    }
}
