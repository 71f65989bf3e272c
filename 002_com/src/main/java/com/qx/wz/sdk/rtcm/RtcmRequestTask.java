/*
 * Runs the start-up sequence of an RTCM update on the client's handler thread: wait for network,
 * load the server config, acquire an NTRIP account, upload the track, then start the NTRIP
 * algorithm. It reads and writes the client's fields directly and uses the coordinates stored by
 * requestRtcmUpdate.
 */
package com.qx.wz.sdk.rtcm;

class RtcmRequestTask implements Runnable {
    private final RtcmClient client;
    private int retryCount;
    public RtcmRequestTask(RtcmClient client) {
        this.client = client;
        this.retryCount = 0;
    }

    // 网络不可用时延迟重试，达到5次后通知网络不可用
    void scheduleRetry() {
        // retryCount lives on this instance, which reposts itself, so the count carries across
        // retries. The sixth failed network check notifies instead of rescheduling.
        if (retryCount == 5) {
            client.notifyStatus(WzRtcmCode.QXWZ_STATUS_NETWORK_UNAVAILABLE.getCode(),
                    WzRtcmCode.QXWZ_STATUS_NETWORK_UNAVAILABLE.getMessage());
        } else {
            retryCount += 1;
            client.handler.postDelayed(this, 1000L);
        }
    }

    @Override
    public void run() {
        try {
            // 0.检查网络，失败则重试
            if (client.networkManager.isNetworkAvailable() == false) {
                scheduleRetry();
                return;
            }

            // 1.获取服务器配置
            client.refreshServerConfig();

            // 2.向服务器申请账号
            NtripAccountInfo ntripAccount = client.fetchAccount(client.deviceId, client.deviceType);

            // 3.同步上报
            client.uploadTrack();

            // 4.开始新任务
            if (ntripAccount != null) {
                // fetchAccount has already copied the account into ntripSetting. dataTimeout takes
                // the config's userSetGGATime before the algorithm starts. The callback is
                // attached after startNtrip, because that call creates the algorithm.
                client.logService.setNtripUserId(client.ntripSetting.getNtripUserId());
                client.running = true;
                client.flagController.setFlag(client.running);
                client.dataTimeout = client.serverConfig.getUserSetGGATime();
                client.startNtrip();
                client.algorithm.setChangedCallback(client);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Set even when the sequence failed or found no network, so a later reconnect in
            // onNetworkChanged repeats the request.
            client.started = true;
        }
    }
}
