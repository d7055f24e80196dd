/*
 * Holds one process-wide set of server addresses for the IM client: a proxy server, a list of
 * communication servers with two cursors into it, and base hosts used to build HTTP URLs.
 * getInstance creates the singleton and restores the list, active index and proxy from
 * AppPreference, while updateServers and updateCurrentServer replace them from protobuf addresses
 * and save them back. Failover is selectNextServer or advanceServer, which move only the candidate
 * index, followed by commitServerIndex, which makes that index active and persists it. A
 * kaoba.server system property, when set, overrides the login and proxy URLs and the host in every
 * built URL.
 */
package com.dratera.lannono;

import com.dratera.lannono.proto.ZHServerAddressProto;
import com.dratera.lannono.utils.IMUtils;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.GsonHelper;
import com.dratera.lib.util.MD5;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IMServerConfig {

    private ZHServerAddressWrapper currentServer = null;//代理服务器信息
    private List<ZHServerAddressWrapper> serverList = null;//通信服务器信息列表
    /**
     * Both indices start equal; selectNextServer and advanceServer move only serverIndex, so until
     * commitServerIndex runs, the getActive* methods still report the server at activeIndex.
     */
    private int activeIndex = 0; // 正在连接的server Index
    private int serverIndex = 0; // 当前选取的server index

    /**
     * The setters replace these defaults, but getLoginUrl and getProxyUrl ignore loginUrl and
     * proxyUrl whenever the kaoba.server property is set.
     */
    private String loginUrl = LOGIN_URL;
    private String proxyUrl = PROXY_URL;
    private String host = HOST;
    private String imHost = HOST;

    private String extraInfo = null;

    public static final String HOST = "www.server.example";
    public static final String HOST_BACKUP = "www.server.example";
    public static final String LOGIN_URL = "http://" + HOST
            + "/m_user/login.imapi";
    public static final String PROXY_URL = "http://" + HOST
            + "/proxyservice";

    private static volatile IMServerConfig instance = null;

    protected IMServerConfig() {
    }

    public static IMServerConfig getInstance() {
        // Double-checked locking: the volatile field makes the unsynchronized first read see a
        // fully built instance, and the second check stops two threads that both saw null from
        // creating two configs.
        if (instance == null) {
            synchronized (IMServerConfig.class) {
                if (instance == null) {
                    // Loading happens on a local before assignment, so no other thread can see the
                    // instance before its list, index and proxy have been restored.
                    IMServerConfig config = new IMServerConfig();
                    config.loadConfig();
                    instance = config;
                }
            }
        }
        return instance;
    }

    public void setLoginUrl(String url) {
        this.loginUrl = url;
    }

    public void setProxyUrl(String url) {
        this.proxyUrl = url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setImHost(String host) {
        this.imHost = host;
    }

    private static String server() {
        return System.getProperty("kaoba.server");
    }

    private static String host(String named) {
        // Gives the authority part (host, plus port if present) of the property's URI, so the
        // override also redirects every URL built by the static methods below.
        return server() != null ? URI.create(server()).getAuthority() : named;
    }

    public String getLoginUrl() {
        // The property value has the path appended with no separator added, so the property must
        // already end with a slash for a well-formed URL.
        if (server() != null) return server() + "m_user/login.imapi";
        return loginUrl;
    }

    public int getLoginPort() {
        return 9181;
    }

    public String getProxyUrl() {
        if (server() != null) return server() + "proxyservice";
        return proxyUrl;
    }

    public int getProxyPort() {
        return 8008;
    }

    public String getCurrentHost() {
        if (currentServer != null) {
            return currentServer.getHost();
        }
        return null;
    }

    public int getCurrentPort() {
        if (currentServer != null) {
            return currentServer.getPort();
        }
        return 0;
    }

    public long getCurrentServerId() {
        if (currentServer != null) {
            return currentServer.getServerId();
        }
        return 0;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 选中指定索引
     *
     * @param index
     */
    public void selectServerIndex(int index) {
        // Besides moving both indices, this writes the index to AppPreference so that loadConfig
        // restores it on the next start.
        setActiveIndex(index);

        // 保存当前actvieIndex
        AppPreference appPerf = AppPreference.getInstance();
        appPerf.setCurSessionServer(index);
    }

    public void commitServerIndex() {
        // Only writes when a failover step has moved serverIndex away from activeIndex, so
        // repeated calls after no change do not touch preferences.
        if (activeIndex != serverIndex) {
            selectServerIndex(serverIndex);
        }
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public int getServerCount() {
        return serverList != null ? serverList.size() : 0;
    }

    public String getActiveHost() {
        return getHostAt(activeIndex);
    }

    public int getActivePort() {
        return getPortAt(activeIndex);
    }

    public long getActiveServerId() {
        return getServerIdAt(activeIndex);
    }

    public boolean isOtherHost(URI uri) {
        // Compares against imHost of the singleton rather than this object, as an exact,
        // case-sensitive string match of the URI's host.
        return !uri.getHost().equals(getInstance().imHost);
    }

    /**
     * 选取下一个与当前网络类型匹配的通信服务器，找不到时按顺序切换
     *
     * @return
     */
    public ZHServerAddressWrapper selectNextServer() {
        ZHServerAddressWrapper wrapper = null;
        if (serverList != null && serverList.size() > 0) {
            // The search starts at the server after serverIndex, wrapping to 0. Example: three
            // servers of types [1,2,1], network type 1, serverIndex and activeIndex 0: index 1 has
            // type 2, so it moves to 2, whose type matches and which differs from activeIndex, so
            // serverIndex becomes 2.
            int index = serverIndex + 1;
            int count = getServerCount();
            index = index < count ? index : 0;

            for (int i = 0; i < count; i++) {
                int type = getTypeAt(index);

                // A candidate must match the current network type and must not be the server
                // already active, so a lone matching server never selects itself again.
                if (type == ConnectionManager.getInstance().getNetworkType() && index != activeIndex) {
                    break;
                }

                index++;

                if (index >= count) {
                    index = 0;
                }

                // On the last pass with no match, index becomes -1, marking that all count
                // positions were tried without success.
                index = i == count - 1 ? -1 : index;
            }

            if (index >= 0) {
                serverIndex = index;
                wrapper = serverList.get(serverIndex);
            } else {
                // With no suitable server, it falls back to plain round-robin from the current
                // serverIndex.
                wrapper = advanceServer();
            }
        }

        return wrapper;
    }

    /**
     * 按顺序切换通信服务器
     *
     * @return
     */
    public ZHServerAddressWrapper advanceServer() {
        ZHServerAddressWrapper wrapper = null;
        if (serverList != null && serverList.size() > 0) {
            // Wraps to 0 past the end: with three servers and serverIndex 2, the next pick is
            // index 0.
            serverIndex++;
            int count = getServerCount();
            if (serverIndex >= count) {
                serverIndex = 0;
            }
            wrapper = serverList.get(serverIndex);
        }
        return wrapper;
    }

    /**
     * 更新服务器列表
     */
    public void updateServers(ZHServerAddressProto.ZHServerAddress proxyServer, List<ZHServerAddressProto.ZHServerAddress> svrs) {
        if (proxyServer != null) {
            currentServer = new ZHServerAddressWrapper(proxyServer);
        }

        if (svrs != null && svrs.size() > 0) {
            // Index 0 is the default if no entry matches the network type. Example: types [2,1,1]
            // on network type 1 make index 1 active.
            setActiveIndex(0);
            serverList = new ArrayList<ZHServerAddressWrapper>();

            boolean hasNettype = false;
            int i = 0;
            for (ZHServerAddressProto.ZHServerAddress addr : svrs) {
                ZHServerAddressWrapper w = new ZHServerAddressWrapper(addr);
                serverList.add(w);

                // use the first
                if (addr.getType() == ConnectionManager.getInstance().getNetworkType() && !hasNettype) {
                    hasNettype = true;
                    setActiveIndex(i);
                }
                i++;
            }
        }

        // A null proxyServer keeps the previous proxy and a null or empty svrs keeps the previous
        // list, yet saving still runs with whatever is now held.
        persistServers();
    }

    /**
     * 更新 当前Proxy服务器
     *
     * @param proxyServer
     */
    public void updateCurrentServer(ZHServerAddressProto.ZHServerAddress proxyServer) {
        if (proxyServer != null) {
            currentServer = new ZHServerAddressWrapper(proxyServer);

            // 保存
            String server = GsonHelper.getGson().toJson(currentServer);
            // Only the proxy is saved here; the server list and active index in preferences stay
            // as they were.
            AppPreference.getInstance().setProxyServer(server);
        }
    }

    private void setActiveIndex(int index) {
        // Setting serverIndex too makes the next failover search start from the newly active
        // server.
        activeIndex = index;
        serverIndex = activeIndex;
    }

    private void loadConfig() {
        String servers = AppPreference.getInstance().getSessionServers();

        if (servers != null) {
            serverList = GsonHelper.getGson()
                    .fromJson(servers, ZHSessionSvrsWrapper.class).mSessionSvrs;
        }

        int index = AppPreference.getInstance().getCurSessionServer();
        // The saved index is restored even when no server list was loaded, in which case the
        // getActive* methods return null or 0 without reading it.
        setActiveIndex(index);

        String server = AppPreference.getInstance().getProxyServer();
        if (server != null) {
            currentServer = GsonHelper.getGson().fromJson(server,
                    ZHServerAddressWrapper.class);
        }
    }

    private String getHostAt(int index) {
        // When serverList is set, index must lie within it; the get call throws
        // IndexOutOfBoundsException otherwise, including for a restored index larger than a later,
        // shorter list.
        return serverList != null ? serverList.get(index).getHost() : null;
    }

    private int getPortAt(int index) {
        return serverList != null ? serverList.get(index).getPort() : 0;
    }

    private long getServerIdAt(int index) {
        return serverList != null ? serverList.get(index).getServerId() : 0;
    }

    private int getTypeAt(int index) {
        return serverList != null ? serverList.get(index).getType() : 0;
    }

    private void persistServers() {
        // Nothing is saved unless both a proxy and a non-empty list exist; the list, activeIndex
        // and proxy are then written in one call.
        if (currentServer != null && serverList != null
                && serverList.size() > 0) {
            // 当前服务器
            String current = GsonHelper.getGson().toJson(currentServer);

            // 服务器列表
            ZHSessionSvrsWrapper wrapper = new ZHSessionSvrsWrapper(this,
                    serverList);
            String list = GsonHelper.getGson().toJson(wrapper);

            // 保存
            AppPreference.getInstance().saveSessionServers(list, activeIndex,
                    current);
        }
    }

    public static String getGroupAvatarUrl(long groupId, long avatarId) {
        // Uses the host field, not imHost, while the other URL builders below use imHost.
        return String.format(Locale.getDefault(),
                "http://%s/groupavatar/get/%d/%d", host(getInstance().host),
                groupId, avatarId);
    }

    public static String getDeviceMd5() {
        // The MD5 of the unique id, lowercased, is what the URL builders send as access_token.
        return MD5.getMD5(IMUtils.getUniqueId()).toLowerCase(Locale.getDefault());
    }

    public static String getCollectListUrl() {
        AppPreference appPref = AppPreference.getInstance();
        // All these builders share device_id, access_token and cuid query parameters; the user id
        // from AppPreference fills cuid through %d.
        return String
                .format(Locale.getDefault(),
                        "http://%s/weishoucang/collect/collect_list?%s=%s&%s=%s&%s=%d",
                        host(getInstance().imHost), "device_id", IMUtils.getDeviceId(),
                        "access_token", getDeviceMd5(), "cuid", appPref.getUserId()
                );
    }

    public static String getTagListUrl() {
        AppPreference appPref = AppPreference.getInstance();
        return String
                .format(Locale.getDefault(),
                        "http://%s/weishoucang/collect/tag_list?%s=%s&%s=%s&%s=%d",
                        host(getInstance().imHost), "device_id", IMUtils.getDeviceId(),
                        "access_token", getDeviceMd5(), "cuid", appPref.getUserId()
                );
    }

    public static String getVipInfoUrl() {
        AppPreference appPref = AppPreference.getInstance();
        return String
                .format(Locale.getDefault(),
                        "http://%s/vip/auth/info?%s=%s&%s=%s&%s=%d",
                        host(getInstance().imHost), "device_id", IMUtils.getDeviceId(),
                        "access_token", getDeviceMd5(), "cuid", appPref.getUserId()
                );
    }

    public static String getVipInfoUrlWithTid(long tid) {
        AppPreference appPref = AppPreference.getInstance();
        // Same query as getVipInfoUrl with tid appended as a fourth parameter.
        return String
                .format(Locale.getDefault(),
                        "http://%s/vip/auth/info?%s=%s&%s=%s&%s=%d&%s=%d",
                        host(getInstance().imHost), "device_id", IMUtils.getDeviceId(),
                        "access_token", getDeviceMd5(), "cuid", appPref.getUserId()
                        , "tid", tid
                );
    }

    public static String getHistoryUrl(long tid) {
        AppPreference appPref = AppPreference.getInstance();
        return String
                .format(Locale.getDefault(),
                        "http://%s/core/message/history?%s=%s&%s=%s&%s=%d&%s=%d",
                        host(getInstance().imHost), "device_id", IMUtils.getDeviceId(),
                        "access_token", getDeviceMd5(), "cuid", appPref.getUserId()
                        , "tid", tid
                );
    }
}
