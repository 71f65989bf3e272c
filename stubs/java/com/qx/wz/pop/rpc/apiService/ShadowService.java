// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the QianXun track server API.
package com.qx.wz.pop.rpc.apiService;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.rpc.dto.Track;
import com.qx.wz.pop.rpc.result.Result;

public interface ShadowService {
    Result uploadTrack(Track track) throws WzException;
}
