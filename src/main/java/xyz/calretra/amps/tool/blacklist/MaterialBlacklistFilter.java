/*
 * Decides whether any material URL in a list of ad info models is blacklisted. Each URL has its
 * protocol stripped and is hashed to SHA-256 hex, and the hash is looked up in
 * MaterialBlacklistManager under the given apiCode. The lazily created singleton holds no state of
 * its own.
 */
package xyz.calretra.amps.tool.blacklist;

import android.text.TextUtils;

import java.util.List;

import xyz.calretra.amps.manager.MaterialBlacklistManager;
import xyz.calretra.amps.report.model.request.HookAdInfoModel;
import xyz.calretra.amps.tool.util.AMPSBlacklistHashUtil;

/**
 * 素材级黑名单过滤器：判断广告素材是否命中黑名单。
 * <p>
 * SHA256 基于去除协议头后的 URL 计算。
 */
public class MaterialBlacklistFilter {

    private static volatile MaterialBlacklistFilter instance;

    private MaterialBlacklistFilter() {}

    /**
     * Double-checked locking: the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static MaterialBlacklistFilter getInstance() {
        if (instance == null) {
            synchronized (MaterialBlacklistFilter.class) {
                if (instance == null) {
                    instance = new MaterialBlacklistFilter();
                }
            }
        }
        return instance;
    }

    public boolean isBlacklistEnabled() {
        return MaterialBlacklistManager.getInstance().isBlacklistEnabled();
    }

    /**
     * 判断一组素材 URL 是否命中黑名单。
     * 命中任一链接即返回 true。
     *
     * @param apiCode 传给黑名单管理器的代码
     * @param models  响应模型列表
     * @return 命中返回 true
     */
    public boolean isBlacklisted(String apiCode, List<HookAdInfoModel> models) {
        // Without an apiCode or any models nothing can match, so the result is false.
        if (TextUtils.isEmpty(apiCode) || models == null || models.isEmpty()) {
            return false;
        }
        for (HookAdInfoModel m : models) {
            // Null models, empty URL lists, and blank URLs, strip results or hashes are skipped,
            // so one bad entry never ends the scan.
            if (m == null) continue;
            List<String> urls = m.getMaterialUrl();
            if (urls == null || urls.isEmpty()) continue;
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) continue;
                String stripped = AMPSBlacklistHashUtil.stripProtocol(url);
                if (TextUtils.isEmpty(stripped)) continue;
                String materialHash = AMPSBlacklistHashUtil.sha256Hex(stripped);
                if (TextUtils.isEmpty(materialHash)) continue;
                // The scan stops at the first hit, and the remaining URLs are not hashed.
                if (MaterialBlacklistManager.getInstance().isBlacklisted(apiCode, materialHash)) {
                    return true;
                }
            }
        }
        return false;
    }

}
