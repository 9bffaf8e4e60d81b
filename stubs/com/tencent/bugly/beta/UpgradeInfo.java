// Stands in for Tencent Bugly's upgrade SDK (com.tencent.bugly.beta.UpgradeInfo): the upgrade the
// update service offers. apkUrl is the file the stand-in Beta.startDownload fetches.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    public int upgradeType;
    public String apkUrl;
}
