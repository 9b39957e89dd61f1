package com.garrovia.xgwjinterconnection

import android.content.Intent
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowWifiP2pManager

/**
 * The phone's Wi-Fi Direct for tests: Robolectric's shadow covers groups and connection info but
 * leaves discovery, the peer list and cancelConnect to the framework, which needs the system
 * service. Discovery "finds" the devices in peers, announcing them as the system does, the
 * connection info is the group a test formed in connectionInfo (groupInfo its owner), and each
 * connect request's device address goes to connects.
 */
@Implements(WifiP2pManager::class)
class WifiP2pShadow : ShadowWifiP2pManager() {

    @Implementation
    protected fun discoverPeers(channel: WifiP2pManager.Channel?, listener: WifiP2pManager.ActionListener?) {
        listener?.onSuccess()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION))
    }

    @Implementation
    protected fun stopPeerDiscovery(channel: WifiP2pManager.Channel?, listener: WifiP2pManager.ActionListener?) {
        listener?.onSuccess()
    }

    @Implementation
    protected fun cancelConnect(channel: WifiP2pManager.Channel?, listener: WifiP2pManager.ActionListener?) {
        listener?.onSuccess()
    }

    @Implementation
    protected fun requestPeers(channel: WifiP2pManager.Channel?, listener: WifiP2pManager.PeerListListener?) {
        listener?.onPeersAvailable(WifiP2pDeviceList(ArrayList(peers)))
    }

    /** What the system reports about this phone's group: none until a test forms one. */
    @Implementation
    override fun requestConnectionInfo(channel: WifiP2pManager.Channel?, listener: WifiP2pManager.ConnectionInfoListener?) {
        listener?.onConnectionInfoAvailable(connectionInfo)
    }

    /** Answered later on the main thread, as the system does. */
    @Implementation
    override fun requestGroupInfo(channel: WifiP2pManager.Channel?, listener: WifiP2pManager.GroupInfoListener?) {
        Handler(Looper.getMainLooper()).post { listener?.onGroupInfoAvailable(groupInfo) }
    }

    /** Answered by Robolectric's shadow: success, or the failure a test set with setNextActionFailure. */
    @Implementation
    override fun connect(channel: WifiP2pManager.Channel?, config: WifiP2pConfig?, listener: WifiP2pManager.ActionListener?) {
        connects.add(config!!.deviceAddress)
        super.connect(channel, config, listener)
    }

    companion object {
        val peers = mutableListOf<WifiP2pDevice>()
        var connectionInfo = WifiP2pInfo()
        var groupInfo: WifiP2pGroup? = null
        val connects = mutableListOf<String>()

        @Resetter
        @JvmStatic
        fun resetPeers() {
            peers.clear()
            connectionInfo = WifiP2pInfo()
            groupInfo = null
            connects.clear()
        }
    }
}

/** The shadow's channels have no system connection to close. */
@Implements(WifiP2pManager.Channel::class)
class WifiP2pChannelShadow {
    @Implementation
    protected fun close() {
    }
}
