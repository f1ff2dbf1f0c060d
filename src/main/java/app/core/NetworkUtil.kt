/*
 * Turns Android connectivity, Wi-Fi, telephony and package-feature queries, plus a walk over
 * java.net network interfaces, into plain strings, ints and booleans. Most methods take a nullable
 * Context and fall back to "", 0 or false when the context, a system service, a permission or a
 * capabilities object is missing, or when a lookup throws. Every permission check here goes
 * through hasPermission. The capability-based methods share one path: active network, then its
 * NetworkCapabilities, then transport flags. The only mutable state is the macAddress cache, which
 * getMacAddress fills from getMacAddressFromIp and, failing that, from getHardwareAddress2.
 */
package app.core
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import com.module.commonutils.R
import app.core.Logger as LogUtil
import app.core.ToastHelper as ToastUtil

import java.lang.reflect.Method
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.Locale

object NetworkUtil {

    /**
     * Tag that getWifiIp, getIpv6Address, getMacAddressFromIp and getWifiSsid pass to
     * LogUtil.error when they log a caught exception.
     */
    @JvmField
    val TAG: String = NetworkUtil::class.java.simpleName

    /**
     * Cache used by getMacAddress, which is the only method in this object that writes it. A blank
     * value means nothing has been found yet, so a lookup that yields "" is stored as "" and is
     * retried on the next call. A non-blank value is returned without touching the interfaces
     * again.
     */
    @JvmField
    var macAddress: String = ""

    /**
     * The start screen's storage-permission gate: it counts as granted once the app holds the
     * storage permission that the start screen's tips ask for.
     */
    @JvmField
    val permissionGate: PermissionGate = PermissionGate(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Wraps one permission name. isGranted defers to hasPermission with the given context, so the
     * answer reflects the grant state at the moment of the call rather than a stored result.
     */
    class PermissionGate(private val permission: String) {
        fun isGranted(context: Context): Boolean = hasPermission(context, permission)
    }

    /**
     * Network use, and so the network SDKs, is allowed only after the user accepted the privacy
     * policy and outside preview mode. It reads PrivacyPolicyDialog's two settings (same keys,
     * same defaults) itself, so that this utility does not hang on the start screen's classes.
     */
    @JvmStatic
    fun isNetworkAllowed(context: Context): Boolean {
        // Both flags must line up. The privacy flag defaults to AppVersion.isSupportedChannel()
        // when it was never stored, while preview mode defaults to off. Example: on a supported
        // channel with neither key written, true && !false gives true. Once preview mode is stored
        // as true, the result is false whatever the privacy flag holds.
        val prefs = PreferenceHelper.getInstance(context)
        return prefs.getBoolean("StartPrivacyPolicyDialog", AppVersion.isSupportedChannel()) &&
            !prefs.getBoolean("sKeySelectPreviewMode", false)
    }

    /**
     * True when a network is connected; the same check as isNetworkConnected.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)


    /**
     * Returns a proxy host only for a mobile connection whose extra info names one of the listed
     * WAP access points. Every other case yields "": no active network, Wi-Fi, other network
     * types, or a null extra info. It reads the older NetworkInfo API, not NetworkCapabilities
     * like the other connection checks here.
     */
    @JvmStatic
    fun getProxyHost(context: Context): String {
        val cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info: NetworkInfo? = cm.activeNetworkInfo
        if (info == null) {
            return ""
        }
        val netWorkType: Int = info.type
        // wifi没有代理
        if (netWorkType == ConnectivityManager.TYPE_WIFI) {
            return ""
        }
        // 数据流量
        if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
            val extraInfo: String = info.extraInfo ?: return ""
            // Locale.ROOT keeps the lowercasing independent of the device language, so an
            // upper-case access point name matches under any locale.
            val networkInfoLowerCase: String = extraInfo.lowercase(Locale.ROOT)
            // WAP 接入点使用运营商代理
            if (networkInfoLowerCase.contains("cmwap")
                || networkInfoLowerCase.contains("3gwap")
                || networkInfoLowerCase.contains("uniwap")
            ) {
                return "10.0.0.172"
            } else if (networkInfoLowerCase.contains("ctwap")) {
                return "10.0.0.200"
            }
        }
        return ""
    }

    /**
     * Same test as isNetworkConnected, but a failing call also shows the R.string.x toast, so a
     * caller can check and notify in one step. The toast appears on every failing call.
     */
    @JvmStatic
    fun checkNetworkOrToast(pContext: Context): Boolean {
        if (isNetworkConnected(pContext)) {
            return true
        } else {
            ToastUtil.show(pContext, R.string.x)
            return false
        }
    }

    /**
     * Returns the IPv4 address as dotted text. It returns "" without ACCESS_WIFI_STATE, without an
     * address, or on any exception, which is logged. With Wi-Fi enabled it reads WifiManager's
     * connection info. Otherwise, if the Wi-Fi state is enabling or enabled, it takes the first
     * non-loopback IPv4 address found on any network interface.
     */
    @JvmStatic
    fun getWifiIp(pContext: Context): String {
        if (!hasPermission(pContext, Manifest.permission.ACCESS_WIFI_STATE)) {
            return ""
        }

        try {
            val wifiManager: WifiManager = pContext.applicationContext!!
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (wifiManager.isWifiEnabled) {
                val ipInt: Int = wifiManager.connectionInfo.ipAddress
                if (ipInt != 0) {
                    return (ipInt and 0xFF).toString() + "." + (ipInt shr 8 and 0xFF) + "." + (ipInt shr 16 and 0xFF) + "." + (ipInt shr 24 and 0xFF)
                }
            } else {
                val wifiState: Int = getWifiState2(pContext)
                if (wifiState != WifiManager.WIFI_STATE_ENABLING && wifiState != WifiManager.WIFI_STATE_ENABLED) {
                    return ""
                }

                var ip = ""
                val networkInterfaceEnumeration: Enumeration<NetworkInterface> =
                    NetworkInterface.getNetworkInterfaces()
                while (networkInterfaceEnumeration.hasMoreElements()) {
                    // The found address is checked at the top of each outer pass, and the inner
                    // loop breaks once one is set, so the first match in enumeration order wins.
                    // If that match is on the last interface, the loop simply ends and the return
                    // below hands it back.
                    if (ip.isNotEmpty()) {
                        return ip
                    }
                    val networkInterface: NetworkInterface = networkInterfaceEnumeration.nextElement()
                    val address: Enumeration<InetAddress> = networkInterface.inetAddresses
                    while (address.hasMoreElements()) {
                        if (ip.isNotEmpty()) {
                            break
                        }
                        val inetAddress: InetAddress = address.nextElement()
                        if (inetAddress.isLoopbackAddress || inetAddress !is Inet4Address) {
                            continue
                        }
                        ip = inetAddress.hostAddress
                    }
                }
                return ip
            }
        } catch (ex: java.lang.Exception) {
            LogUtil.error(TAG, "getHostIp ", ex)
        }
        return ""
    }

    /**
     * Returns the first non-loopback IPv6 address across all interfaces, in the order
     * NetworkInterface enumerates them. This happens only while the Wi-Fi state is enabling or
     * enabled; otherwise, or on a logged exception, it returns "". Unlike getWifiIp, it does no
     * permission check.
     */
    @JvmStatic
    fun getIpv6Address(pContext: Context): String {
        try {
            val wifiState: Int = getWifiState2(pContext)
            if (wifiState != WifiManager.WIFI_STATE_ENABLING && wifiState != WifiManager.WIFI_STATE_ENABLED) {
                return ""
            }

            var ip = ""
            val networkInterfaceEnumeration: Enumeration<NetworkInterface> =
                NetworkInterface.getNetworkInterfaces()
            while (networkInterfaceEnumeration.hasMoreElements()) {
                if (ip.isNotEmpty()) {
                    break
                }
                val networkInterface: NetworkInterface = networkInterfaceEnumeration.nextElement()
                val address: Enumeration<InetAddress> = networkInterface.inetAddresses
                while (address.hasMoreElements()) {
                    if (ip.isNotEmpty()) {
                        break
                    }
                    val inetAddress: InetAddress = address.nextElement()
                    if (inetAddress.isLoopbackAddress || inetAddress !is Inet6Address) {
                        continue
                    }
                    ip = inetAddress.hostAddress
                }
            }
            return ip
        } catch (ex: java.lang.Exception) {
            LogUtil.error(TAG, "getHostIp ", ex)
        }
        return ""
    }

    /**
     * Looks up a MAC address only when loacalOnly is true and context is non-null; every other
     * call returns "" with no lookup. Exceptions from either lookup leave "" in the cache, so the
     * next call tries again.
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getMacAddress(context: Context?, loacalOnly: Boolean = false): String {
        var mac = ""
        if (loacalOnly) {
            if (context != null) {
                if (macAddress.isBlank()) {
                    try {
                        // First tries the hardware address of the interface that owns a host
                        // address. If that comes back blank, it uses the first interface that
                        // reports any hardware address.
                        mac = getMacAddressFromIp()
                        if (mac.isBlank()) {
                            mac = getHardwareAddress2()
                        }
                    } catch (ex: Exception) {
                        mac = ""
                    }
                    macAddress = mac
                }
                mac = macAddress
            }
        }
        return mac
    }

    /**
     * Synchronized on the NetworkUtil object, so concurrent callers run the interface scan one at
     * a time.
     */
    @JvmStatic
    @Synchronized
    fun getMacAddressFromIp(): String {
        // Falls back to the host address when no hardware address is found
        var strBuf = ""
        try {
            val networkInterfaceEnumeration: Enumeration<NetworkInterface>? =
                NetworkInterface.getNetworkInterfaces()
            if (networkInterfaceEnumeration != null) {
                // There is no early exit: strBuf is overwritten by every non-loopback address.
                // After the scan it holds the last such address in enumeration order, whether IPv4
                // or IPv6.
                while (networkInterfaceEnumeration.hasMoreElements()) {
                    val networkInterface: NetworkInterface = networkInterfaceEnumeration.nextElement()
                    val address: Enumeration<InetAddress> = networkInterface.inetAddresses
                    while (address.hasMoreElements()) {
                        val inetAddress: InetAddress = address.nextElement()
                        if (!inetAddress.isLoopbackAddress) {
                            strBuf = inetAddress.hostAddress
                        }
                    }
                }
            }
            // Looks up the interface that owns that address. When no interface is found, or it has
            // no hardware address, strBuf keeps the host address, and that is what the method
            // returns.
            val networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(strBuf))
            if (networkInterface != null) {
                val addBuf: ByteArray? = networkInterface.hardwareAddress
                if (addBuf != null) {
                    val sb = StringBuffer(addBuf.size)
                    for (i in addBuf.indices) {
                        if (i != 0) {
                            sb.append(':')
                        }
                        // Masking with 0xFF undoes sign extension, and single hex digits are
                        // padded. Example: bytes 0x0A and 0xF3 (−13 as a signed byte) become
                        // "a"→"0a" and "f3", joined as "0A:F3" after uppercasing.
                        var str = Integer.toHexString(addBuf[i].toInt() and 0xFF)
                        if (str.length == 1) {
                            str = "0${str}"
                        }
                        sb.append(str)
                    }
                    strBuf = sb.toString().uppercase(Locale.getDefault())
                }
            }
        }catch (ex: java.lang.Exception) {
            LogUtil.error(TAG, "getMacAddressFromIp ", ex)
            // Any failure along the way, including the name lookup, drops the partial result, so
            // callers get "" rather than a half-built value.
            strBuf = ""
        }
        return strBuf
    }

    /**
     * Returns the subtype name of the active network from the older NetworkInfo API. It returns ""
     * when the context, the service, the active network or the name is missing.
     */
    @JvmStatic
    fun getNetworkSubtypeName(pContext: Context?): String {
        pContext?.let {
            val cm: ConnectivityManager? = it.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            cm?.let { conMgr ->
                val activeNetwork: NetworkInfo? = conMgr.activeNetworkInfo
                activeNetwork?.subtypeName?.let { subTypeName ->
                    return subTypeName
                }
            }
        }
        return ""
    }

    /**
     * Labels the active network's transport. Ethernet is checked before Wi-Fi and cellular, so a
     * network that reports both Ethernet and Wi-Fi gives "ETHERNET". VPN-only or other transports
     * give "". Unlike getNetworkType, it does not check ACCESS_NETWORK_STATE first.
     */
    @JvmStatic
    fun getNetworkTransportName(pContext: Context?): String {
        pContext?.let {
            val cm: ConnectivityManager? = it.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            cm?.let { conMgr ->
                val network: Network? = conMgr.activeNetwork
                val networkCapabilities: NetworkCapabilities? = conMgr.getNetworkCapabilities(network)
                networkCapabilities?.let { networkCap ->
                    return if (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        "ETHERNET"
                    }
                    else if (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        "WIFI"
                    }
                    else if (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        "MOBILE"
                    }
                    else {
                        ""
                    }
                }
            }
        }
        return ""
    }

    /**
     * Checks Wi-Fi before Ethernet, the reverse of getNetworkTransportName. For cellular it
     * returns the label from getMobileNetworkGeneration: "2G" to "5G", or "Cellular". It needs
     * ACCESS_NETWORK_STATE and returns "" without it or without capabilities.
     */
    @JvmStatic
    fun getNetworkType(pContext: Context?): String {
        pContext?.let {
            if (hasPermission(it, Manifest.permission.ACCESS_NETWORK_STATE)) {
                val cm: ConnectivityManager? = it.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                cm?.let { conMgr ->
                    val network: Network? = conMgr.activeNetwork
                    val networkCapabilities: NetworkCapabilities? = conMgr.getNetworkCapabilities(network)
                    networkCapabilities?.let { networkCap ->
                        val netgen: String? = if (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            "WIFI"
                        }
                        else if (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            "ETHERNET"
                        }
                        else if (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            getMobileNetworkGeneration(it)
                        }
                        else {
                            ""
                        }
                        // Every branch above yields a non-null string, so this returns whenever
                        // capabilities were found, including "" for transports other than the
                        // three checked.
                        netgen?.let { return netgen }
                    }
                }
            }
        }
        return ""
    }

    /**
     * Reports the operator name only while the SIM state is ready. A missing or locked SIM, any
     * other state, and a null name all give "".
     */
    @JvmStatic
    fun getOperatorName(pContext: Context?): String {
        pContext?.let {
            val teleMgr: TelephonyManager? = it.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            teleMgr?.let { telephonyManager ->
                return if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                    telephonyManager.networkOperatorName ?: ""
                } else {
                    ""
                }
            }
        }
        return ""
    }

    /**
     * Returns the current Wi-Fi RSSI from the connection info. It returns 0 for a null context or
     * when the lookup throws; the exception is swallowed without logging.
     */
    @JvmStatic
    fun getWifiRssi(pContext: Context?): Int {
        pContext?.let {
            try {
                val wifiManager: WifiManager = it.applicationContext!!
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
                return wifiManager.connectionInfo.rssi
            } catch (ex: Exception) {
            }
        }
        return 0
    }

    /**
     * Returns the SSID as WifiManager reports it, or "" for a null context or a logged exception.
     * Any name containing "unknown" or "ssid" is cleared, which removes the platform's "<unknown
     * ssid>" placeholder.
     */
    @JvmStatic
    fun getWifiSsid(pContext: Context?): String {
        pContext?.let {
            var name = ""
            try {
                val wifiManager: WifiManager = it.applicationContext!!
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
                name = wifiManager.connectionInfo.ssid
                if (name.contains("unknown") || name.contains("ssid")) {
                    name = ""
                }
            } catch (ex: java.lang.Exception) {
                LogUtil.error(TAG, "", ex)
            }
            return name
        }
        return ""
    }

    /**
     * Returns the raw WifiManager state constant. It has no try block and force-unwraps
     * applicationContext, so its callers here invoke it inside their own try blocks.
     */
    @JvmStatic
    fun getWifiState2(pContext: Context): Int {
        val wm: WifiManager = pContext.applicationContext!!
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wm.wifiState
    }

    /**
     * True only when the active network reports a cellular transport. It is false without
     * ACCESS_NETWORK_STATE, without capabilities for the active network, or with a null context.
     */
    @JvmStatic
    fun isCellularConnected(pContext: Context?): Boolean {
        pContext?.let {
            if (hasPermission(it, Manifest.permission.ACCESS_NETWORK_STATE)) {
                val cm: ConnectivityManager? = it.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                cm?.let { conMgr ->
                    val network: Network? = conMgr.activeNetwork
                    val networkCapabilities: NetworkCapabilities? = conMgr.getNetworkCapabilities(network)
                    networkCapabilities?.let { networkCap ->
                        return networkCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    }
                }
            }
        }
        return false
    }

    /**
     * Needs both INTERNET and ACCESS_NETWORK_STATE; a missing permission reads as not connected.
     * It counts Ethernet, Wi-Fi, cellular or VPN transports. It tests transports only, not whether
     * the network has validated internet access.
     */
    @JvmStatic
    fun isNetworkConnected(pContext: Context?): Boolean {
        pContext?.let {
            if (hasPermission(it, Manifest.permission.INTERNET) && hasPermission(it, Manifest.permission.ACCESS_NETWORK_STATE)) {
                val cm: ConnectivityManager? = it.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                cm?.let { conMgr ->
                    val network: Network? = conMgr.activeNetwork
                    val networkCapabilities: NetworkCapabilities? = conMgr.getNetworkCapabilities(network)
                    networkCapabilities?.let { networkCap ->
                        return (
                                (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) ||
                                (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) ||
                                (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) ||
                                (networkCap.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                                )
                    }
                }
            }
        }
        return false
    }

    /**
     * Same gate and lookup as isCellularConnected, but tests the Wi-Fi transport instead.
     */
    @JvmStatic
    fun isWifiConnected(pContext: Context?): Boolean {
        pContext?.let {
            if (hasPermission(it, Manifest.permission.ACCESS_NETWORK_STATE)) {
                val cm: ConnectivityManager? = it.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                cm?.let { conMgr ->
                    val network: Network? = conMgr.activeNetwork
                    val networkCapabilities: NetworkCapabilities? = conMgr.getNetworkCapabilities(network)
                    networkCapabilities?.let { networkCap ->
                        return networkCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    }
                }
            }
        }
        return false
    }

    /**
     * The SDK gate is strict and excludes N_MR1, so only API 26 (O) and above are asked about the
     * Wi-Fi Aware feature. Older releases report false.
     */
    @JvmStatic
    fun isWifiAwareSupported(pContext: Context?): Boolean {
        pContext?.let {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                val pm: PackageManager? = it.packageManager
                pm?.let { packageManager: PackageManager ->
                    return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_AWARE)
                }
            }
        }
        return false
    }

    /**
     * Unlike the Aware, Passpoint and RTT checks, this check and isWifiSupported query the feature
     * on every API level.
     */
    @JvmStatic
    fun isWifiDirectSupported(pContext: Context?): Boolean {
        pContext?.let {
            val pm: PackageManager? = it.packageManager
            pm?.let { packageManager: PackageManager ->
                return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)
            }
        }
        return false
    }

    @JvmStatic
    fun isWifiPasspointSupported(pContext: Context?): Boolean {
        pContext?.let {
            // Strictly above O, so only API 27 and up are asked about Passpoint.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                val pm: PackageManager? = it.packageManager
                pm?.let { packageManager: PackageManager ->
                    return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_PASSPOINT)
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isWifiRttSupported(pContext: Context?): Boolean {
        pContext?.let {
            // Strictly above O_MR1, so only API 28 and up are asked about the RTT feature.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                val pm: PackageManager? = it.packageManager
                pm?.let { packageManager: PackageManager ->
                    return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isWifiSupported(pContext: Context?): Boolean {
        pContext?.let {
            val pm: PackageManager? = it.packageManager
            pm?.let { packageManager: PackageManager ->
                return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI)
            }
        }
        return false
    }

    /**
     * Runtime grant check shared by PermissionGate and the network queries. It is true only for
     * PERMISSION_GRANTED.
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Fallback for getMacAddress. It returns the hardware address of the first interface that has
     * a non-empty one. It returns "" if listing interfaces fails or no interface has one. A
     * SocketException on one interface skips only that interface.
     */
    fun getHardwareAddress2(): String {
        val interfaces = try {
            NetworkInterface.getNetworkInterfaces()
        } catch (ex: SocketException) {
            null
        }
        if (interfaces != null) {
            var address: String
            for (networkInterface in interfaces) {
                try {
                    // The bytes are formatted as uppercase hex pairs joined by colons. Interfaces
                    // without a hardware address are skipped.
                    val bytes: ByteArray = networkInterface.hardwareAddress ?: continue
                    address = bytes.joinToString(":") { "%02X".format(it.toInt() and 0xFF) }
                    // An empty byte array joins to "", so such an interface is passed over like
                    // one with no address.
                    if (address.isNotEmpty()) {
                        return address
                    }
                } catch (ex: SocketException) {
                }
            }
        }
        return ""
    }

    /**
     * Maps the cellular data technology to "2G", "3G", "4G" or "5G". From API 30 (R) on, and below
     * it without READ_PHONE_STATE, it returns the generic "Cellular" without asking. API 28–29
     * read dataNetworkType, while older releases use the deprecated getNetworkType. Unknown or
     * unlisted types also give "Cellular".
     */
    fun getMobileNetworkGeneration(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        telephonyManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return "Cellular"
            }
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)){
                return "Cellular"
            }
            val mobileNetType: Int =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.dataNetworkType
                }
                else {
                    @Suppress("DEPRECATION")
                    it.getNetworkType()
                }
            return when (mobileNetType) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> {
                    "Cellular"
                }

                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_GSM -> {
                    "2G"
                }

                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_TD_SCDMA -> {
                    "3G"
                }

                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_IWLAN -> {
                    // LTE and IWLAN are reported as "5G" when is5GNrConnected finds an NR
                    // connection in the service state, otherwise as "4G". Example: API 29, LTE,
                    // and an NR status that reads as connected gives "5G".
                    if (is5GNrConnected(it)) {
                        "5G"
                    } else {
                        "4G"
                    }
                }

                TelephonyManager.NETWORK_TYPE_NR -> {
                    "5G"
                }

                else -> "Cellular"
            }
        }

        return "Cellular"
    }

    /**
     * Reads the service state through reflection, first on the runtime class of the
     * TelephonyManager and then on the class of the returned object. It scans that class's
     * declared methods and decides on the first one named getNrStatus, getNrState or
     * getHwNetworkType. Because declaredMethods has no defined order, which of these wins depends
     * on the runtime. Missing methods, access failures, non-Int results and any other exception
     * all give false.
     */
    fun is5GNrConnected(telephonyManager: TelephonyManager) : Boolean {
        try {
            val serviceState: Any? =
                Class.forName(telephonyManager.javaClass.name).getDeclaredMethod("getServiceState")
                    .invoke(telephonyManager)
            val methods: Array<out Method>? = serviceState?.let {
                Class.forName(serviceState.javaClass.name).declaredMethods
            }
            methods?.forEach {
                if (it.name == "getNrStatus" || it.name == "getNrState") {
                    // setAccessible lets non-public methods be invoked.
                    it.isAccessible = true
                    val result = it.invoke(serviceState) as Int
                    return (result == 3)// NR_STATE_CONNECTED
                }
                else if (it.name == "getHwNetworkType") {
                    it.isAccessible = true
                    val result = it.invoke(serviceState) as Int
                    return (TelephonyManager.NETWORK_TYPE_NR == result)// NETWORK_TYPE_NR
                }
            }
        } catch (ex: java.lang.Exception) {
        }
        return false
    }
}
