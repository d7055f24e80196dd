/*
 * Container that Gson turns to and from JSON to store IMServerConfig's server list in
 * AppPreference; only mSessionSvrs is saved.
 */
package com.dratera.lannono;

import java.io.Serializable;
import java.util.List;

class ZHSessionSvrsWrapper implements Serializable {

    private static final long serialVersionUID = 4964340005862634435L;

    // 所属配置实例，不参与持久化
    final transient IMServerConfig config;

    List<ZHServerAddressWrapper> mSessionSvrs = null;

    public ZHSessionSvrsWrapper(IMServerConfig config, List svrs) {
        this.config = config;
        mSessionSvrs = svrs;
    }
}
